/*
 * Serializable holder pairing a form field's id with a text value; the detail fragment keeps lists
 * of these to record dropdown and input-field entries.
 */
package nl.alnoto.nocabc.interventie;

import java.io.Serializable;

public class DropDownItem implements Serializable{

	private String mInterventieId;
	private String mInterventieName;
	
	public String getInterventieId() {
		return mInterventieId;
	}
	public void setInterventieId(String val) {
		this.mInterventieId = val;
	}

	public String getInterventieName() {
		return mInterventieName;
	}
	public void setInterventieName(String val) {
		this.mInterventieName = val;
	}
	
}
