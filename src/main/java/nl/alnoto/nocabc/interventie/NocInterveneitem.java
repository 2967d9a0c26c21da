package nl.alnoto.nocabc.interventie;

import java.io.Serializable;

/**
 * Serializable holder for one Resultaat row. Fields that are not set stay null, and the serial
 * number defaults to 0.
 */
public class NocInterveneitem implements Serializable {

	/** Het serienummer */
	private long mWordSerialNo = 0;
	/** Het resultaat id, waarnaar de links in een diagnose verwijzen */
	private String mInterventieId;
	/** Het label id */
	private String mInterventielblId;
	/** De naam van het resultaat */
	private String mInterventieName;
	/** De heading */
	private String mInterventieHeading;
	/** De sub heading */
	private String mInterventieSubHeading;
	/** De korte beschrijving */
	private String mInterventieDesc;
	/** De detail content */
	private String mInterventieDetailDesc;
	/** De specificatie */
	private String mInterventieSpecifier;
	/** De editie */
	private String mInterventieEdition;
	/** De beschrijving van de afbeelding */
	private String mInterventieImgDesc;
	/** De literatuur */
	private String mInterventieLiteratureDesc;

	/**
	 * Set serienummer getal
	 * 
	 * @param val
	 *            Het serienummer van NocInterveneitem
	 */
	public void setWordSerialNo(long val) {
		mWordSerialNo = val;
	}

	/**
	 * Set het resultaat id, waarnaar de links in een diagnose verwijzen.
	 * 
	 * @param val
	 *            het resultaat id, waarnaar de links in een diagnose verwijzen.
	 */
	public void setInterventieId(String val) {
		mInterventieId = val;
	}

	/**
	 * Get het label id.
	 * 
	 * @return het label id.
	 */
	public String getInterventielblId() {
		return mInterventielblId;
	}

	/**
	 * Set het label id.
	 * 
	 * @param val
	 *            het label id.
	 */
	public void setInterventielblId(String val) {
		mInterventielblId = val;
	}

	/**
	 * Get de naam van het resultaat.
	 * 
	 * @return de naam van het resultaat.
	 */
	public String getInterventieName() {
		return mInterventieName;
	}

	/**
	 * Set de naam van het resultaat.
	 * 
	 * @param val
	 *            de naam van het resultaat.
	 */
	public void setInterventieName(String val) {
		mInterventieName = val;
	}

	/**
	 * Get de heading.
	 * 
	 * @return de heading.
	 */
	public String getInterventieHeading() {
		return mInterventieHeading;
	}

	/**
	 * Set de heading.
	 * 
	 * @param val
	 *            de heading.
	 */
	public void setInterventieHeading(String val) {
		mInterventieHeading = val;
	}

	/**
	 * Get de sub heading.
	 * 
	 * @return de sub heading.
	 */
	public String getInterventieSubHeading() {
		return mInterventieSubHeading;
	}

	/**
	 * Set de sub heading.
	 * 
	 * @param val
	 *            de sub heading.
	 */
	public void setInterventieSubHeading(String val) {
		mInterventieSubHeading = val;
	}

	/**
	 * Get de korte beschrijving.
	 * 
	 * @return de korte beschrijving.
	 */
	public String getInterventieDesc() {
		return mInterventieDesc;
	}

	/**
	 * Set de korte beschrijving.
	 * 
	 * @param val
	 *            de korte beschrijving.
	 */
	public void setInterventieDesc(String val) {
		mInterventieDesc = val;
	}

	/**
	 * Get de detail content.
	 * 
	 * @return de detail content.
	 */
	public String getInterventieDetailDesc() {
		return mInterventieDetailDesc;
	}

	/**
	 * Set de detail content.
	 * 
	 * @param val
	 *            de detail content.
	 */
	public void setInterventieDetailDesc(String val) {
		mInterventieDetailDesc = val;
	}

	/**
	 * Get de specificatie.
	 * 
	 * @return de specificatie.
	 */
	public String getInterventieSpecifier() {
		return mInterventieSpecifier;
	}

	/**
	 * Set de specificatie.
	 * 
	 * @param val
	 *            de specificatie.
	 */
	public void setInterventieSpecifier(String val) {
		mInterventieSpecifier = val;
	}

	/**
	 * Get de editie.
	 * 
	 * @return de editie.
	 */
	public String getInterventieEdition() {
		return mInterventieEdition;
	}

	/**
	 * Set de editie.
	 * 
	 * @param val
	 *            de editie.
	 */
	public void setInterventieEdition(String val) {
		mInterventieEdition = val;
	}

	/**
	 * Get de beschrijving van de afbeelding.
	 * 
	 * @return de beschrijving van de afbeelding.
	 */
	public String getInterventieImgDesc() {
		return mInterventieImgDesc;
	}

	/**
	 * Set de beschrijving van de afbeelding.
	 * 
	 * @param val
	 *            de beschrijving van de afbeelding.
	 */
	public void setInterventieImgDesc(String val) {
		mInterventieImgDesc = val;
	}

	/**
	 * Get de literatuur.
	 * 
	 * @return de literatuur.
	 */
	public String getInterventieLiteratureDesc() {
		return mInterventieLiteratureDesc;
	}

	/**
	 * Set de literatuur.
	 * 
	 * @param val
	 *            de literatuur.
	 */
	public void setInterventieLiteratureDesc(String val) {
		mInterventieLiteratureDesc = val;
	}
}
