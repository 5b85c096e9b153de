/*
 * Describes one thanks entry with its type, image, feed id and giver name, and is serializable so
 * it can be passed whole. getType_image returns a derived URL, while getReal_Type_image and the
 * public type_image field give the stored path. The setter stores whatever it receives.
 */
package ir.soldafen.mahansocial.Model;

import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.Serializable;

public class Thanks implements Serializable {


  public   Thanks(String type_id,String  type_name,
   String thanks_id,
   String type_image , String thanks_feed_id,String full_name) {
		this.type_id=type_id;
		this.type_name=type_name;
		this.thanks_id=thanks_id;
		this.type_image=type_image;
		this.thanks_feed_id=thanks_feed_id;
	  this.full_name=full_name;
	}

	public Thanks() {
	}





	/**
	 * Prepends WebConf_v2.SITE_ADDRESS to the stored path. Both parts are joined as plain text,
	 * so a '%' in either part is kept as is. A null path yields the
	 * address followed by "null".
	 */
	public String getType_image() {
		return  WebConf_v2.SITE_ADDRESS+type_image;
	}

	public void setType_image(String type_image) {
		this.type_image = type_image;
	}
	/**
	 * Use this, not getType_image, when the value will be stored or sent back. Passing
	 * getType_image output to setType_image would add the address twice.
	 */
	public String getReal_Type_image() {
		return  type_image;
	}
	/**
	 * type_id is private while the other fields are public, so type_id is the only field reachable
	 * solely through its accessors.
	 */
	private String type_id;
	public String type_name;
	
	public String thanks_id;
	public String type_image;
	public String thanks_feed_id;
	public String full_name;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getThanks_id() {
		return thanks_id;
	}



	public void setThanks_id(String thanks_id) {
		this.thanks_id = thanks_id;
	}


	public String getThanks_feed_id() {
		return thanks_feed_id;
	}



	public void setThanks_feed_id(String thanks_feed_id) {
		this.thanks_feed_id = thanks_feed_id;
	}

	public String getFull_name() {
		return full_name;
	}

	public void setFull_name(String full_name) {
		this.full_name = full_name;
	}
}
