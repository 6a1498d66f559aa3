/*
 * Holds the fields of a warning notice reply (title, result, handType and rmdContent) on top of
 * BasicToPack, with getters only. parse fills an instance by handing the XML to the app's shared
 * XML converter. If conversion throws, parse prints the stack trace and returns null.
 */
package com.ixdarix.knowchat.entity.notice.GreenWarming;

import com.ixdarix.knowchat.AppContainer;
import com.ixdarix.knowchat.network.topack.BasicToPack;

/**
 * 
 * 通知外壳
 *
 */
public class GreenWarningToPack extends BasicToPack {


	/**本条通知的主要显示文字*/
	private String title = "";

	private String result = "";

	private String handType = "";

	private String rmdContent ="";

	/**
	 * @return
	 * 		the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return
	 * 		the result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @return
	 * 		the handType
	 */
	public String getHandType() {
		return handType;
	}

	/**
	 * @return
	 * 		the rmdContent
	 */
	public String getRmdContent() {
		return rmdContent;
	}

	public static GreenWarningToPack parse(String xml){
		GreenWarningToPack entity = null;
		try{
			entity = AppContainer.getInstance().getXmlConverter().fromXml(xml, GreenWarningToPack.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return entity;
	}



}
