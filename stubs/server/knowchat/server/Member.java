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
    public String longitude = "";
    public String latitude = "";
    public boolean perfectInfo;
    /** A banned account can no longer log in. */
    public boolean forbidden;
    /** Third-party sign-in: platform ("WeChat", "QQ") and its union id. */
    public String userType = "";
    public String unionId = "";
    public String invitationCode = "";
    /** The IM and call service token (login reply NIMTokenID); the IM account is the member id. */
    public final String nimToken = java.util.UUID.randomUUID().toString().replace("-", "");

    Member(String memberId, String portPassword) {
        this.memberId = memberId;
        this.portPassword = portPassword;
    }
}
