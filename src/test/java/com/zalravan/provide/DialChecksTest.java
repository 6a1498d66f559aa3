package com.zalravan.provide;

import static org.junit.Assert.assertEquals;

import com.ixdarix.knowchat.AppHost;
import com.ixdarix.knowchat.entity.ProvideChatCallPack;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;

import knowchat.server.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's answers to the video dialer's packs (DialWaiting, per-minute state), as the dialer sends and parses them. */
@RunWith(RobolectricTestRunner.class)
public class DialChecksTest {

    /**
     * Holds the reply in a one-slot array so the response lambda can write it. send clears it
     * first, so a request with no response returns null rather than the previous reply.
     */
    private ProvideChatCallPack[] reply = new ProvideChatCallPack[1];

    private ProvideChatCallPack send(AppHost host, ProvideChatCallPack pack, boolean state) {
        reply[0] = null;
        // state picks the state URL and body, otherwise the call ones. The error listener does
        // nothing, so a failed request also leaves null.
        HttpRequest request = new HttpRequest(1, state ? pack.getStateUrl() : pack.getCallUrl(),
                response -> reply[0] = ProvideChatCallPack.parse(response), error -> { }, null);
        request.setBody(state ? pack.getStateXml() : pack.getCallXml());
        RequestManager.getInstance().add(request);
        // The request only runs while the host settles, so reply[0] is read after this call.
        host.settle();
        return reply[0];
    }

    private ProvideChatCallPack dial(AppHost host, String callId, Member dialer, Member picker) {
        // Each dial gets its own call id (C1 to C4 plus the dialer id), so the server sees
        // separate calls.
        return send(host, new ProvideChatCallPack(callId, "DialWaiting", dialer.memberId, picker.memberId, "PV", "0", ""), false);
    }

    @Test
    public void dialWaitingAnswersPricesOrForbidBusyAndNoBalanceThenChargesEachMinute() throws Exception {
        AppHost host = new AppHost();
        Member dialer = host.newMember("阿明", "Male");
        Member picker = host.newMember("小美", "Female");
        picker.callPrice = 100;
        picker.callDiscount = "0.8";
        host.login(dialer);

        // With no coins set, the first dial is refused before any price terms come back.
        assertEquals("BalanceInsufficient", dial(host, "C1" + dialer.memberId, dialer, picker).callStatus);
        dialer.coins = 170;
        // The price of 100 at discount 0.8 makes 80 a minute; 170 coins and one free minute set up
        // the sequence of charges below.
        dialer.freeMinutes = 1;
        ProvideChatCallPack waiting = dial(host, "C2" + dialer.memberId, dialer, picker);
        assertEquals("DialWaiting", waiting.callStatus);
        assertEquals("100", waiting.price);
        assertEquals("0.8", waiting.discount);
        assertEquals("1", waiting.freeMinutes);
        assertEquals("170", waiting.balance);

        ProvideChatCallPack minute = new ProvideChatCallPack("C2" + dialer.memberId, "CallTalking", dialer.memberId, picker.memberId);
        assertEquals("CallTalking", send(host, minute, true).callStatus);      // free minute first
        assertEquals("90", send(host, minute, true).balance);                 // then 80 a minute
        assertEquals("BalanceInsufficient", send(host, minute, true).callStatus);
        // 160 is two minutes at 80. With the free minute first, that matches charges on the second
        // and third state packs, the third leaving 10.
        assertEquals(160, picker.income);

        // The call C2 was left talking; marking the picker Talking is enough to get a busy answer.
        picker.callStatus = "Talking";
        assertEquals("PickerBusy", dial(host, "C3" + dialer.memberId, dialer, picker).callStatus);
        // The picker is still Talking here, yet the answer is DialerForbid, so the forbid check
        // comes before the busy check.
        dialer.dialForbidden = true;
        ProvideChatCallPack forbid = dial(host, "C4" + dialer.memberId, dialer, picker);
        assertEquals("DialerForbid", forbid.callStatus);
        assertEquals("你已被禁止拨打，如有疑问请联系客服", forbid.description);
    }
}
