/*
 * Serializable pair of expert id and title strings, each null until set, exposed only through
 * getters and setters with no validation.
 */
package ir.soldafen.mahansocial.Model;

import java.io.Serializable;

public class Skill implements Serializable {
	private String expert_id;
	private String expert_title;
	public String getExpert_id() {
		return expert_id;
	}
	public void setExpert_id(String expert_id) {
		this.expert_id = expert_id;
	}
	public String getExpert_title() {
		return expert_title;
	}
	public void setExpert_title(String expert_title) {
		this.expert_title = expert_title;
	}
	
}
