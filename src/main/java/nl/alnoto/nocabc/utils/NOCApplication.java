/*
 * Holds app-wide state in static fields: the diagnose and intervention item lists, the selected
 * items, search words, positions, a URL and two list codes. Screens share data by calling the
 * plain setters and getters, and the values last only while the process lives, since nothing here
 * saves them. The Application subclass adds nothing to startup; all state sits in static fields
 * and their initial values.
 */
package nl.alnoto.nocabc.utils;

import android.app.Application;

import java.util.ArrayList;

import nl.alnoto.nocabc.diagnose.NocDiagnoseitem;
import nl.alnoto.nocabc.interventie.NocInterveneitem;

/**
 * This is a global class holding data that is available throughout the app.
 * Data can be set and retrieved using static get/set methods.
 */

public class NOCApplication extends Application {
    /**
     * Public and mutable; getLocalData returns this same list, so callers that change it change
     * the shared copy.
     */
    public static ArrayList<NocDiagnoseitem> mListNIC = new ArrayList<NocDiagnoseitem>();

    private static NocDiagnoseitem mSelectedNICItem;

    /**
     * Starts empty; setAllNICDiagnoseItems and setAllNICDiagnoseItemsonce both replace this one
     * field, and both getters read it.
     */
    private static ArrayList<NocDiagnoseitem> mAllNICDiagnoseItems = new ArrayList<NocDiagnoseitem>();


    /**
     * Starts empty until setAllNICInterventieItemsonce stores a list.
     */
    private static ArrayList<NocInterveneitem> mAllNICInterventieItems = new ArrayList<NocInterveneitem>();

    /**
     * Search words start as empty strings, not null, so callers can read them before any search is
     * set.
     */
    private static String InterventieSearchWord = "";
    private static String DiagnoseSearchWord = "";

    /**
     * The selected items stay null until their setters run.
     */
    private static NocInterveneitem SelectedInterventieItem = null;

    private static NocDiagnoseitem SelectedDiagnoseItem = null;

    /**
     * Positions start at -1 until a setter stores a value.
     */
    private static int MeerPosition = -1;

    private static int HelpPosition = -1;

    private static int InterventieTextPosition = -1;

    /**
     * Null until setDiagnoseUrl is called.
     */
    private static String DiagnoseUrl = null;

    /**
     * Both list codes start at -1 until set.
     */
    private static int mDiagListCode = -1;
    private static int mInterListCode = -1;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Returns the list itself, not a copy.
     */
    public static ArrayList<NocDiagnoseitem> getLocalData() {
        return mListNIC;
    }

    public static void setselectedNICItem(NocDiagnoseitem tempItem) {
        mSelectedNICItem = tempItem;

    }

    public static NocDiagnoseitem getSelectedNICItem() {
        return mSelectedNICItem;
    }

    public static String getDiagnoseSearchWord() {
        return DiagnoseSearchWord;
    }

    public static void setDiagnoseSearchWord(String val) {
        DiagnoseSearchWord = val;
    }

    public static String getInterventieSearchWord() {
        return InterventieSearchWord;
    }

    public static void setInterventieSearchWord(String val) {
        InterventieSearchWord = val;
    }

    public static ArrayList<NocDiagnoseitem> getAllNICDiagnoseItems() {
        return mAllNICDiagnoseItems;
    }

    public static void setAllNICDiagnoseItems(
            ArrayList<NocDiagnoseitem> listAllNICDiagnoseItems) {
        // Stores the caller's list by reference, so later changes to that list show through the
        // getters.
        mAllNICDiagnoseItems = listAllNICDiagnoseItems;
    }

    /**
     * Reads the same field as getAllNICDiagnoseItems, so both return the same list.
     */
    public static ArrayList<NocDiagnoseitem> getAllNICDiagnoseItemsonce() {
        return mAllNICDiagnoseItems;

    }

    public static void setAllNICDiagnoseItemsonce(
            ArrayList<NocDiagnoseitem> listAllNICDiagnoseItems) {
        mAllNICDiagnoseItems = listAllNICDiagnoseItems;
    }

    public static ArrayList<NocInterveneitem> getAllNICInterventieItemsonce() {
        return mAllNICInterventieItems;
    }

    public static void setAllNICInterventieItemsonce(
            ArrayList<NocInterveneitem> val) {
        mAllNICInterventieItems = val;
    }

    public static NocInterveneitem getSelectedInterventieItem() {
        return SelectedInterventieItem;
    }

    public static void setSelectedInterventieItem(NocInterveneitem val) {
        SelectedInterventieItem = val;
    }

    public static NocDiagnoseitem getSelectedDiagnoseItem() {
        return SelectedDiagnoseItem;
    }

    public static void setSelectedDiagnoseItem(NocDiagnoseitem val) {
        SelectedDiagnoseItem = val;
    }

    public static int getMeerPosition() {
        return MeerPosition;
    }

    public static void setMeerPosition(int val) {
        MeerPosition = val;
    }

    public static int getHelpPosition() {
        return HelpPosition;
    }

    public static void setHelpPosition(int val) {
        HelpPosition = val;
    }

    public static int getInterventieTextPosition() {
        return InterventieTextPosition;
    }

    public static void setInterventieTextPosition(int val) {
        InterventieTextPosition = val;
    }

    public static String getDiagnoseUrl() {
        return DiagnoseUrl;
    }

    public static void setDiagnoseUrl(String val) {
        DiagnoseUrl = val;
    }

    public static int getDiagListCode() {
        return mDiagListCode;
    }

    public static void setDiagListCode(int val) {
        mDiagListCode = val;
    }

    public static int getInterListCode() {
        return mInterListCode;
    }

    public static void setInterListCode(int val) {
        mInterListCode = val;
    }

}
