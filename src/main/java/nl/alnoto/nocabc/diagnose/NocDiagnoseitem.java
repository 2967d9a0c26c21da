package nl.alnoto.nocabc.diagnose;

import java.io.Serializable;
import java.util.ArrayList;

import nl.alnoto.nocabc.utils.NOCApplication;

/**
 * Serializable holder for one diagnose. Fields that are not set stay null, and the serial number
 * defaults to 0.
 */
public class NocDiagnoseitem implements Serializable {

	/** Het woord serienummer */
	private long mWordSerialNo = 0;
	/** Het woord */
	private String mdiagnoseName;
	/** De sub heading van de diagnose */
	private String mdiagnoseSubHeading;
	/** Korte beschrijving van de Diagnose */
	private String mdiagnoseDesc;
	/** Uitgebreide beschrijving van de Diagnose */
	private String mdiagnoseDetailDesc;

	public NocDiagnoseitem() {

	}

	/**
	 * Nieuwe Diagnose instantie aanmaken.
	 * 
	 * @param name
	 *            De naam van de diagnose
	 * @param detailContent
	 *            De detail beschrijving van de diagnose
	 * 
	 */
	public NocDiagnoseitem(String name, String detailContent) {

		mdiagnoseName = name;
		mdiagnoseDetailDesc = detailContent;

	}

	/**
	 * Get serienummer getal
	 * 
	 * @return Het serienummer van NocDiagnoseitem
	 */
	public long getWordSerialNo() {
		return mWordSerialNo;

	}

	/**
	 * Set serienummer getal
	 * 
	 * @param val
	 *            Het serienummer van NocDiagnoseitem
	 */
	public void setWordSerialNo(long val) {
		mWordSerialNo = val;
	}

	/**
	 * Get discription.
	 * 
	 * @return de diagnose header.
	 */
	public String getdiagnoseName() {
		return mdiagnoseName;
	}

	/**
	 * Set discription.
	 * 
	 * @param val
	 *            de diagnose header.
	 *            
	 */
	public void setdiagnoseName(String val) {
		mdiagnoseName = val;
	}

	/**
	 * Get sub heading.
	 * 
	 * @return de diagnose subheading.
	 *      
	 */
	public String getdiagnoseSubHeading() {
		return mdiagnoseSubHeading;
	}

	/**
	 * Set sub heading.
	 * 
	 * @param val
	 *            de diagnose subheading.
	 *            
	 */
	public void setdiagnoseSubHeading(String val) {
		mdiagnoseSubHeading = val;
	}

	/**
	 * Get de korte beschrijving
	 * 
	 * @return de korte beschrijving.
	 *       
	 */
	public String getdiagnoseDesc() {
		return mdiagnoseDesc;
	}

	/**
	 * Set de korte beschrijving
	 * 
	 * @param val
	 *            de korte beschrijving.
	 *           
	 */
	public void setdiagnoseDesc(String val) {
		mdiagnoseDesc = val;
	}

	/**
	 * Get de detail content
	 * 
	 * @return de detail content.
	 * 
	 */
	public String getdiagnoseDetailDesc() {
		return mdiagnoseDetailDesc;
	}

	/**
	 * Set de detail content
	 * 
	 * @param val
	 *            de detail content.
	 *          
	 */
	public void setdiagnoseDetailDesc(String val) {
		mdiagnoseDetailDesc = val;
	}

	/**
	 * Geeft de lijst van {@code NocDiagnoseitem} objects uit de applicatie.
	 * 
	 * @return Geeft een lijst van {@code NocDiagnoseitem} objects.
	 */
	public static ArrayList<NocDiagnoseitem> getItems() {
		// Dit is niet de manier om dit te halen.
		return NOCApplication.getAllNICDiagnoseItemsonce();
	}
}
