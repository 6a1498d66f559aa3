/*
 * Lets the user pick Alipay (1) or WeiXin (2) for a recharge order and then places it. onCreate
 * takes the order from the intent, or a default 6-for-60 package. It then asks the server for this
 * order's payment switches, which orderInfo.readSwitches stores, and preselects the pay way saved
 * in preferences. The confirm button gets PayWayClickListener, and selectPayWay records the choice
 * in payWayType. Each pay method makes a fresh trade number, submits the order to its port with
 * its own listeners and posts a RechargeEvent on the default EventBus.
 */
package com.ixdarix.knowchat.activity.mine.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.ixdarix.knowchat.R;
import com.ixdarix.knowchat.activity.BaseActivity;
import com.ixdarix.knowchat.activity.ZFBWapPayActivity;
import com.ixdarix.knowchat.common.manager.UserManager;
import com.ixdarix.knowchat.common.preference.PreferenceHelper;
import com.ixdarix.knowchat.config.PreferenceKeys;
import com.ixdarix.knowchat.entity.RechargeOrderInfo;
import com.ixdarix.knowchat.entity.RechargeOrderRequest;
import com.ixdarix.knowchat.entity.XmlFields;
import com.ixdarix.knowchat.event.RechargeEvent;
import com.ixdarix.knowchat.network.ServiceUrls;
import com.ixdarix.knowchat.request.HttpRequest;
import com.ixdarix.knowchat.request.RequestManager;
import com.ixdarix.knowchat.utils.StringUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * <b>功能描述：</b>充值支付方式选择（支付宝 1、微信 2），确认后下单并打开对应支付 <br>
 * <b>所属模块：</b>我的钱包、充值<br>
 */
public class RechargePayWayDailogActivity extends BaseActivity {

    /** 微信开放平台应用ID */
    static final String WX_APP_ID = "wx0000000000000000";

    Context context;
    View progressView;
    TextView amountText;
    View aliPayWay;
    View weiXinPayWay;
    /** 支付方式：1 支付宝，2 微信 */
    int payWayType = 1;
    IWXAPI wxApi;
    RechargeOrderInfo orderInfo;
    /** 充值入口（埋点用） */
    String entrySource = "";
    /** 充值渠道（埋点用） */
    String rechargeChannel = "";

    /**
     * 打开支付方式选择
     */
    public static void start(Context context, RechargeOrderInfo orderInfo, String entrySource, String rechargeChannel) {
        // orderInfo may be null; onCreate then falls back to the default package.
        Intent intent = new Intent(context, RechargePayWayDailogActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("entrySource", entrySource);
        intent.putExtra("rechargeChannel", rechargeChannel);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, as with an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_pay_way_dialog);
        context = this;
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        orderInfo = (RechargeOrderInfo) getIntent().getSerializableExtra("orderInfo");
        // This is null when the caller passed no order, as both low-balance dialogs do.
        if (orderInfo == null) {
            // 未指定套餐时用默认套餐：6元到账60知币
            orderInfo = new RechargeOrderInfo("6", "60");
        }
        entrySource = StringUtils.nullToEmpty(getIntent().getStringExtra("entrySource"));
        rechargeChannel = StringUtils.nullToEmpty(getIntent().getStringExtra("rechargeChannel"));
        // 微信、支付宝的支付方式开关随本单由服务端给出
        HttpRequest switchQuery = new HttpRequest(Request.Method.POST, ServiceUrls.get("PaySwitchQuery"),
                orderInfo::readSwitches, null);
        // orderInfo::readSwitches was bound to the object current at that point, so the default
        // order must be in place before it. The body carries the member id, fee and coin, so the
        // switches returned apply to this order.
        switchQuery.setRequestBody(XmlFields.pack("PaySwitchQueryOnPack", "MemberID", UserManager.getMemberId(),
                "Total_Fee", orderInfo.total_Fee, "KnowCoin", orderInfo.chargeKnowCoin));
        // Only orderInfo is written when the response arrives, so queueing this before the views
        // are bound is harmless.
        RequestManager.getInstance().add(switchQuery);

        progressView = findViewById(R.id.flPayWayProgress);
        amountText = (TextView) findViewById(R.id.tvPayWayAmount);
        aliPayWay = findViewById(R.id.tvPayWayAli);
        weiXinPayWay = findViewById(R.id.tvPayWayWeiXin);
        // The label shows the fee and the coins of the same order that will be submitted.
        amountText.setText(getString(R.string.kc_recharge_amount, orderInfo.total_Fee, orderInfo.chargeKnowCoin));
        aliPayWay.setOnClickListener(this);
        weiXinPayWay.setOnClickListener(this);
        findViewById(R.id.tvPayWayConfirm).setOnClickListener(new PayWayClickListener(this));
        // 默认选中上次使用的支付方式
        selectPayWay("2".equals(PreferenceHelper.getString(PreferenceKeys.rechargePayWay)) ? 2 : 1);
    }

    @Override
    public void onClick(View view) {
        // Only the two pay-way rows come here; confirm has its own listener.
        if (view == aliPayWay) {
            selectPayWay(1);
        } else if (view == weiXinPayWay) {
            selectPayWay(2);
        }
    }

    /**
     * Selection is exclusive. A type other than 1 or 2 would clear both rows while payWayType
     * still holds that value.
     */
    void selectPayWay(int type) {
        payWayType = type;
        aliPayWay.setSelected(type == 1);
        weiXinPayWay.setSelected(type == 2);
    }

    /** 新的商户订单号 */
    String newOutTradeNo() {
        // Prefix, member id and current millis: member "1024" at 1234567890123 gives
        // "KC10241234567890123". Two calls in the same millisecond produce the same number.
        return "KC" + UserManager.getMemberId() + System.currentTimeMillis();
    }

    /**
     * 支付宝：开关为 "2" 时取客户端支付签名，否则走网页支付
     */
    void payByAliPay() {
        String outTradeNo = newOutTradeNo();
        // "2" picks the signing port with AliPaySignListener. Any other value, including an unset
        // switch, picks the WAP port with AliPayOrderListener.
        if ("2".equals(orderInfo.aliPaySwitch)) {
            submitOrder(RechargeOrderRequest.PORT_ALIPAY_SIGN, outTradeNo,
                    new AliPaySignListener(this, outTradeNo), new AliPayErrorListener(this));
        } else {
            submitOrder(RechargeOrderRequest.PORT_ALIPAY_WAP, outTradeNo,
                    new AliPayOrderListener(this, outTradeNo), new AliPayErrorListener(this));
        }
        // The event goes out right after queueing, before the server replies, and carries the same
        // trade number as the order.
        EventBus.getDefault().post(new RechargeEvent(outTradeNo, "AliPay"));
    }

    /** 微信APP支付 */
    void payByWeiXinApp() {
        String outTradeNo = newOutTradeNo();
        submitOrder(RechargeOrderRequest.PORT_WEIXIN_APP, outTradeNo,
                new WeiXinPayOrderListener(this), new WeiXinPayErrorListener(this));
        // The app and H5 paths both tag the event "WeiXin", so the trade number is what tells them
        // apart.
        EventBus.getDefault().post(new RechargeEvent(outTradeNo, "WeiXin"));
    }

    /** 微信H5支付 */
    void payByWeiXinWeb() {
        String outTradeNo = newOutTradeNo();
        // The H5 path reports errors through the general RechargeOrderErrorListener rather than a
        // WeiXin-specific one.
        submitOrder(RechargeOrderRequest.PORT_WEIXIN_H5, outTradeNo,
                new H5PayOrderListener(this, outTradeNo), new RechargeOrderErrorListener(this));
        EventBus.getDefault().post(new RechargeEvent(outTradeNo, "WeiXin"));
    }

    private void submitOrder(String port, String outTradeNo, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        // Every port receives the same fields: member id, trade number, fee and coin.
        RechargeOrderRequest order = new RechargeOrderRequest(port, UserManager.getMemberId(), outTradeNo,
                orderInfo.total_Fee, orderInfo.chargeKnowCoin);
        HttpRequest request = new HttpRequest(Request.Method.POST, order.getUrl(), listener, errorListener);
        request.setRequestBody(order.getXml());
        RequestManager.getInstance().add(request);
    }

    /**
     * 支付宝客户端支付串：订单号与服务端签名
     */
    String buildAliPayUrl(String outTradeNo, String signString) {
        return "alipays://platformapi/startapp?out_trade_no=" + outTradeNo + "&sign=" + signString;
    }

    /**
     * 本机没有支付宝客户端，支付串交给网页支付页
     */
    void startAliPay(String payUrl) {
        // The pay URL goes in as given, with an empty second argument.
        ZFBWapPayActivity.start(context, payUrl, "");
    }
}
