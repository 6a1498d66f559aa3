package com.ixdarix.knowchat.entity.notice.GreenWarming;

import android.content.Context;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.entity.notice.NoticeBody;

public class GreenWarming extends NoticeBody {


	/**会员的ID值*/
	private String memberID = "";

	private String personID = "";

	private String title = "";

	private String result = "";

	private String handType = "";

	private String rmdContent ="";


	public GreenWarming(String memberID, String personID, String result,
			String handType, String rmdContent) {
		super();
		this.memberID = memberID;
		this.personID = personID;
		this.result = result;
		this.handType = handType;
		this.rmdContent = rmdContent;
		this.noticeType = "#WNC#$WarningNotice$";
	}

	@Override
	public String getNoticeMainRemark(Context context) {
		return this.title;
	}

	@Override
	public String getNotifyContentText(Context context) {
		return this.title;
	}

	/**
	 * @return
	 * 		the memberID
	 */
	public String getMemberID() {
		return memberID;
	}
	/**
	 * @param memberID
	 * 		the memberID to set
	 */
	public void setMemberID(String memberID) {
		this.memberID = memberID;
	}
	/**
	 * @return
	 * 		the personID
	 */
	public String getPersonID() {
		return personID;
	}
	/**
	 * @param personID
	 * 		the personID to set
	 */
	public void setPersonID(String personID) {
		this.personID = personID;
	}
	/**
	 * @return
	 * 		the title
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @param title
	 * 		the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @return
	 * 		the result
	 */
	public String getResult() {
		return result;
	}
	/**
	 * @param result
	 * 		the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * @return
	 * 		the handType
	 */
	public String getHandType() {
		return handType;
	}
	/**
	 * @param handType
	 * 		the handType to set
	 */
	public void setHandType(String handType) {
		this.handType = handType;
	}
	/**
	 * @return
	 * 		the rmdContent
	 */
	public String getRmdContent() {
		return rmdContent;
	}
	/**
	 * @param rmdContent
	 * 		the rmdContent to set
	 */
	public void setRmdContent(String rmdContent) {
		this.rmdContent = rmdContent;
	}

	@Override
	public String getXml() {
		return AppContainer.getInstance().getNetworkPackable().pack(this);
	}

	/** 由 getXml 打包的内容读回，失败返回 null */
	public static GreenWarming parse(String content) {
		return AppContainer.getInstance().getNetworkPackable().unpack(content, GreenWarming.class);
	}
}
