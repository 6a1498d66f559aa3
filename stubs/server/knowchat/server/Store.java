// Stand-in server: the in-memory store that every handler reads and changes.
package knowchat.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Store {

    private final AtomicLong nextId = new AtomicLong(100001);
    final Map<String, Member> members = new LinkedHashMap<>();
    /** Client info submissions (JSON as sent), keyed by the device id the server gave back. */
    public final Map<String, String> clientInfos = new LinkedHashMap<>();
    /** Device info uploads (JSON as sent). */
    public final List<String> deviceUploads = new ArrayList<>();

    public synchronized String newId(String prefix) {
        return prefix + nextId.getAndIncrement();
    }

    public synchronized Member member(String memberId) {
        return members.get(memberId);
    }

    public synchronized Member addMember() {
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Member member = new Member(newId(""), key);
        members.put(member.memberId, member);
        return member;
    }

    public synchronized Member memberByPhone(String phone) {
        for (Member member : members.values()) {
            if (phone.equals(member.phone)) {
                return member;
            }
        }
        return null;
    }
}
