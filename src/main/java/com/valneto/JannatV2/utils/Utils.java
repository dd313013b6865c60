/*
 * Holds static data shared across the package: three integer codes, a list of names with a
 * matching list of mp3 addresses, and the images and links that AdapterMoreApps shows and opens.
 * The arrays are read by index, so entries at the same position belong together, and their lengths
 * must stay in step.
 */
package com.valneto.JannatV2.utils;

import com.valneto.JannatV2.R;

public class Utils {

    /**
     * Three distinct codes. The fields are not final, so any class can reassign them, and any
     * comparison against them depends on them staying distinct.
     */
    public static int NEXT = 1;
    public static int REPEAT = 2;
    public static int RANDOM = 3;

    /**
     * Thirty names, each paired with the entry in urls at the same index. Some names repeat, so a
     * name does not identify an entry and only the index does.
     */
    public static String[] names = {
            "مش رجوله",
            "اخر احزاني",
            "اخدت قرار",
            "عايزه اقرب",
            "متتكلمش",
            "بنفس الكلام",
            "ميت دليل",
            "اكيد زعلت",
            "بطل تغني",
            "اسال مجرب",
            "امي ثم امي",
            "انا بعشقك",
            "اسمع كلامي",
            "حبيبي على نياته",
            "انا دنيته",
            "حب امتلاك",
            "البادي اظلم",
            "جنات وعبد الحليم",
            "الطفله البريئه",
            "بحبك",
            "من حقك يا دنيا",
            "جيالك",
            "بحبك",
            "كلمه بحبك",
            "افهمني حبيبي",
            "اكتر من سنه",
            "حب جامد",
            "كلمه بحبك",
            "اللي بيني وبينك",
            "كلمه بحبك     "

    };

    /**
     * Thirty addresses in the same order as names. Adding or removing one here without its
     * matching name shifts every later pairing.
     */
    public static String[] urls = {
            "https://ls18.arabmelody.net/1844/L7n_me_Msh_Rgolh_76886.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_Akhr_A7zane_76887.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_Akhdt_Qrar_76889.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_Aaezh_Aqrb_76891.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_Mttklmsh_76888.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_Bnfs_Al-klam_76890.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_Met_Dlel_76892.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_Aked_Z3lt_76894.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_B6l_Tghne_76895.mp3",
            "https://ls18.arabmelody.net/1844/L7n_me_Asal_Mgrb_76893.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Ame_Thm_Ame_39039.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Ana_B3shqk_39042.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Asm3_Klame_39032.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_7bebe_Ale_Nyath_39029.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Ana_Dneth_39033.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_7b_Amtlak_39031.mp3",
            "http://ls17.arabmelody.net/1844/L7n_me_Al-bade_Azlm_74787.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Gnat_O3bd_Al-7lem_39063.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Al-6flh_Al-bre2eh_39035.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_B7bk_39050.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Mn_7qk_Ya_Dnya_39081.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Gyalk_39047.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_B7bk_39034.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Klmh_B7bk_39030.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Afhmne_7bebe_39049.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Aktr_Mn_Snh_39041.mp3",
            "https://ls17.arabmelody.net/1844/L7n_me_7b_Gamd_74793.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Klmh_B7bk_39061.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Al-le_Bene_Obenk_39040.mp3",
            "https://ls10.arabmelody.net/1844/L7n_me_Klmh_B7bk_39069.mp3",
    };

    /**
     * Package-private, so it is visible only within this package. Its length sets the item count
     * of AdapterMoreApps, and each entry is a drawable resource id that Glide loads directly.
     */
    static int[] images = {
            R.drawable.icon1,
            R.drawable.icon1,
            R.drawable.icon1,
            R.drawable.icon1,
            R.drawable.icon1,
            R.drawable.icon1,
            R.drawable.icon1,
            R.drawable.icon1,
            R.drawable.icon1,
            R.drawable.icon1
    };

    /**
     * Opened with ACTION_VIEW on tap, so the system picks an app that handles the link. It must
     * hold at least as many entries as images, because AdapterMoreApps indexes both arrays with
     * the same position; each holds ten.
     */
    static String[] links = {
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.clashroyale",
            "https://play.google.com/store/apps/details?id=com.supercell.brawlstars"
    };


}
