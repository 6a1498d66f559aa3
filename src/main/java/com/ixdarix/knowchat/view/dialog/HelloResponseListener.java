package com.ixdarix.knowchat.view.dialog;

import com.android.volley.Response;
import com.ixdarix.knowchat.network.topack.notice.NoticeSendSayHelloToPack;

/**
 * 历史招呼查询成功：列出以往发出的招呼
 */
class HelloResponseListener implements Response.Listener<String> {

    final GreetingDialog dialog;

    HelloResponseListener(GreetingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(String response) {
        NoticeSendSayHelloToPack pack = NoticeSendSayHelloToPack.parse(response);
        // A reply that does not parse or has no list leaves the history empty.
        if (pack == null || pack.getHelloS() == null) {
            return;
        }
        dialog.helloList = pack.getHelloS();
        dialog.helloAdapter.setNewData(dialog.helloList);
    }
}
