/*
 * Carries the values a login response returns: member identity and profile details, UDP host and
 * port data, heartbeat settings and text flags that turn app modules on or off. Every field is a
 * String, stored and returned with no conversion or validation. Fields are protected, so
 * subclasses can reach them directly, while parsers such as the XML login parser fill them through
 * the setters.
 */
package com.ixdarix.knowchat.network.topack;

/**
 * 用户登陆请求返回的bean
 */
public class LoginToPack extends BasicToPack {
	/**
	 * No field has an initializer, so any value a response omits stays null, and getters return
	 * null for it.
	 */
	protected String memberID;
	protected String nodeUnid;
	protected String isVisible;
	protected String portPassword;
	protected String iconImage3;
	protected String gender;
	protected String city;
	protected String birthDate;
	protected String nickname;
	/**
	 * Regular and fixed UDP hosts each come in IPv4 and IPv6 forms. All four are kept
	 * independently, and this class never checks that any of them is present.
	 */
	protected String udpHostV4;
	protected String udpHostV6;
	/**
	 * Held as text, so a caller needing a numeric port must convert it and handle null or
	 * non-numeric values.
	 */
	protected String udpPort;
	protected String fixedUDPHostV4;
	protected String fixedUDPHostV6;
	protected String nimTokenID;
	protected String perfectInfoFlag;
	protected String iceEnable;
	/**
	 * Stored exactly as the server sent it. This class enforces no unit or range for the interval.
	 */
	protected String onlineInterval;
	protected String honorIsAnswer;
	protected String showLiveFlag; //是否开启直播模块功能的标识符
	protected String showVideoFlag; //是否开启视频模块功能的标识符
	protected String moduleShowInfo; //模块显示信息
	protected String couponSwitch; //优惠券开关标志
	protected String beatHost; //心跳地址
	protected String beatInterval; //心跳发送时间间隔
	protected String isWhiteList; //是否是白名单成员
	/**
	 * These three switches have getters but no setters here. They can be filled only by assigning
	 * the protected fields directly, from this package, a subclass or a reflection-based
	 * converter.
	 */
	protected String consumeCallIdentifySwitch; //求聊付费方通话截图送检
	protected String acquireCallIdentifySwitch; //抢聊收益方通话截图送检
	protected String pickerCallIdentifySwitch; //聊场接听方通话截图送检

	/**
	 * Returns null whenever nothing has assigned the field by one of those means.
	 */
	public String getConsumeCallIdentifySwitch() {
		return consumeCallIdentifySwitch;
	}

	public String getAcquireCallIdentifySwitch() {
		return acquireCallIdentifySwitch;
	}

	public String getPickerCallIdentifySwitch() {
		return pickerCallIdentifySwitch;
	}


	/**
	 * Heartbeat host and interval are independent strings. This class neither pairs nor checks
	 * them, so either can be null while the other is set.
	 */
	public String getBeatHost() {
		return beatHost;
	}

	public void setBeatHost(String beatHost) {
		this.beatHost = beatHost;
	}

	public String getBeatInterval() {
		return beatInterval;
	}

	public void setBeatInterval(String beatInterval) {
		this.beatInterval = beatInterval;
	}

	public String getCouponSwitch() {
		return couponSwitch;
	}

	/**
	 * Replaces the stored flag text as is; null and empty values are accepted.
	 */
	public void setCouponSwitch(String couponSwitch) {
		this.couponSwitch = couponSwitch;
	}

	public String getModuleShowInfo() {
		return moduleShowInfo;
	}

	public void setModuleShowInfo(String moduleShowInfo) {
		this.moduleShowInfo = moduleShowInfo;
	}

	public void setIsWhiteList(String isWhiteList) {
		this.isWhiteList = isWhiteList;
	}

	/**
	 * Returns the raw flag text; this class defines no true or false values for it.
	 */
	public String getIsWhiteList() {
		return isWhiteList;
	}
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getIconImage3() {
		return iconImage3;
	}

	public void setIconImage3(String iconImage3) {
		this.iconImage3 = iconImage3;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	/**
	 * The member ID is kept as plain text copied from the response, with no format check.
	 */
	public String getMemberID() {
		return memberID;
	}

	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}

	public String getPortPassword() {
		return portPassword;
	}

	public void setPortPassword(String portPassword) {
		this.portPassword = portPassword;
	}

	public String getIsVisible() {
		return isVisible;
	}

	public void setIsVisible(String isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * Set and returned as received; this class does nothing else with the node value.
	 */
	public String getNodeUnid() {
		return nodeUnid;
	}

	public void setNodeUnid(String nodeUnid) {
		this.nodeUnid = nodeUnid;
	}

	public String getUdpHostV4() {
		return udpHostV4;
	}

	public void setUdpHostV4(String udpHostV4) {
		this.udpHostV4 = udpHostV4;
	}

	public String getUdpHostV6() {
		return udpHostV6;
	}

	public void setUdpHostV6(String udpHostV6) {
		this.udpHostV6 = udpHostV6;
	}

	public String getUdpPort() {
		return udpPort;
	}

	public void setUdpPort(String udpPort) {
		this.udpPort = udpPort;
	}

	public String getFixedUDPHostV4() {
		return fixedUDPHostV4;
	}

	public void setFixedUDPHostV4(String fixedUDPHostV4) {
		this.fixedUDPHostV4 = fixedUDPHostV4;
	}

	public String getFixedUDPHostV6() {
		return fixedUDPHostV6;
	}

	public void setFixedUDPHostV6(String fixedUDPHostV6) {
		this.fixedUDPHostV6 = fixedUDPHostV6;
	}

	public String getNimTokenID() {
		return nimTokenID;
	}

	public void setNimTokenID(String nimTokenID) {
		this.nimTokenID = nimTokenID;
	}

	public String getPerfectInfoFlag() {
		return perfectInfoFlag;
	}

	/**
	 * A text flag; this class gives no meaning to its values and only stores and returns it.
	 */
	public void setPerfectInfoFlag(String perfectInfoFlag) {
		this.perfectInfoFlag = perfectInfoFlag;
	}

	public String getIceEnable() {
		return iceEnable;
	}

	public void setIceEnable(String iceEnable) {
		this.iceEnable = iceEnable;
	}

	public String getOnlineInterval() {
		return onlineInterval;
	}

	public void setOnlineInterval(String onlineInterval) {
		this.onlineInterval = onlineInterval;
	}

	public String getHonorIsAnswer() {
		return honorIsAnswer;
	}

	public void setHonorIsAnswer(String honorIsAnswer) {
		this.honorIsAnswer = honorIsAnswer;
	}

	public String getShowLiveFlag() {
		return showLiveFlag;
	}

	public void setShowLiveFlag(String showLiveFlag) {
		this.showLiveFlag = showLiveFlag;
	}

	public String getShowVideoFlag() {
		return showVideoFlag;
	}

	public void setShowVideoFlag(String showVideoFlag) {
		this.showVideoFlag = showVideoFlag;
	}
}
