/*
 * Holds the audio-interception notice fields read from a JSON string with Gson. Every field starts
 * as an empty string, so a key absent from the JSON leaves its field as "" instead of null.
 */
package com.ixdarix.knowchat.entity.notice;

import com.google.gson.Gson;
import com.ixdarix.knowchat.network.topack.BasicToPack;

public class AudioIllegalToPack extends BasicToPack {

	private String result="";
	private String handType="";
	private String onsetTime="";
	private String rmdContent="";
	private String beRmdContent="";
	private String illegalID="";
	private String callID="";

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getHandType() {
		return handType;
	}

	public void setHandType(String handType) {
		this.handType = handType;
	}

	public String getOnsetTime() {
		return onsetTime;
	}

	public void setOnsetTime(String onsetTime) {
		this.onsetTime = onsetTime;
	}

	public String getRmdContent() {
		return rmdContent;
	}

	public void setRmdContent(String rmdContent) {
		this.rmdContent = rmdContent;
	}

	public String getBeRmdContent() {
		return beRmdContent;
	}

	public void setBeRmdContent(String beRmdContent) {
		this.beRmdContent = beRmdContent;
	}

	public String getIllegalID() {
		return illegalID;
	}

	public void setIllegalID(String illegalID) {
		this.illegalID = illegalID;
	}

	public String getCallID() {
		return callID;
	}

	public void setCallID(String callID) {
		this.callID = callID;
	}

	/**
	 * Reads the keys NoticeBodyAudioIllegal writes (its field names). A parse failure is printed
	 * and turned into null, so callers must check the result before use.
	 */
	public static AudioIllegalToPack parse(String json){
		try{
			// Gson returns null without throwing for null or empty input, so a null result may
			// also mean there was no input, not only a parse failure.
			return new Gson().fromJson(json,AudioIllegalToPack.class);
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}

}
