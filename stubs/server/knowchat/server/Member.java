// Stand-in server: one member account as the store keeps it.
package knowchat.server;

public class Member {
    public final String memberId;
    public String portPassword;
    public String phone = "";
    public String password = "";
    public String nickname = "";
    public String gender = "";
    public String birthDate = "";
    public String city = "";
    public String iconImage = "";
    public boolean perfectInfo;

    Member(String memberId, String portPassword) {
        this.memberId = memberId;
        this.portPassword = portPassword;
    }
}
