/*
 * Holds a fixed table of the 118 chemical elements for display, each entry carrying an atomic
 * number, a symbol, a localized name and a category code. The constructor reads the device's
 * default language once and fills the elements array from one of the locale-specific builders:
 * Hindi when the language is "hi" or "HI", Gujarati for every other language. Callers read entries
 * either by zero-based position or by one-based id, then pass an entry's category code to the two
 * static helpers to get a label and a tile color. The label helper checks the language again on
 * every call, while element names are fixed when the object is built, so the two can disagree if
 * the language changes in between. Nothing is shared between instances: each object owns its own
 * array.
 */
package online.bellebex.schoolmitr.data;

import android.graphics.Color;

import java.util.Locale;

/**
 * Every instance builds its own 118-entry array in the constructor, so creating one per screen
 * repeats all of that allocation; the static helpers need no instance at all.
 */
public class PeriodicTableData {

    /**
     * Category codes run from 1 to 10 with no gap and no zero. getElementTypeName and
     * getElementTypeColor both switch on these exact values, so a new category needs a case in
     * both switches, or it falls through to their fallback results (a dash label and the default
     * color).
     */
    public static final int ELEMENT_TYPE_ALKALINE_EARTH_METALS = 1;
    public static final int ELEMENT_TYPE_ALKALI_METALS = 2;
    public static final int ELEMENT_TYPE_TRANSITION_METALS = 3;
    /**
     * In all three builders this code is given to Al, Ga, In, Sn, Tl, Pb, Bi and Nh through Lv. In
     * both languages its label begins with the transition-metal label text, followed by a dash and
     * a further word.
     */
    public static final int ELEMENT_TYPE_SEMICONDUCTOR = 4;
    public static final int ELEMENT_TYPE_METALLOIDS = 5;
    public static final int ELEMENT_TYPE_HALOGENS = 6;
    public static final int ELEMENT_TYPE_NOBLE_GASES = 7;
    public static final int ELEMENT_TYPE_LANTHANOIDS = 8;
    public static final int ELEMENT_TYPE_ACTINOIDS = 9;
    /**
     * Given to H, C, N, O, P, S and Se in each builder, and to no other entry.
     */
    public static final int ELEMENT_TYPE_OTHER_NOMETALS = 10;

    /**
     * Package-private and assigned only by whichever builder the constructor picks. Slot i holds
     * the entry whose first constructor argument is i + 1, for i from 0 to 117. Each builder
     * replaces the whole array rather than editing the existing one, so calling a builder again
     * discards the previous table and every name in it.
     */
    PeriodicElement[] elements;

    public PeriodicTableData() {
        // The language is sampled only here, so changing the device language later does not change
        // the element names of an instance that already exists; a new instance is needed to pick
        // up the new names.
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "HI":
            case "hi":
                init_hi();
                break;
            // Any language other than Hindi, English included, gets the Gujarati names through
            // this default branch.
            default:
                init_gu();
                break;
        }
    }

    /**
     * Position is zero-based: 0 yields the H entry and 117 the Og entry. There is no bounds check,
     * so a negative index, or one of 118 or more, throws ArrayIndexOutOfBoundsException instead of
     * returning null.
     */
    public PeriodicElement getSingleElement(int index) {
        return elements[index];
    }

    /**
     * Maps a one-based id to its slot by subtracting one, so id 26 reads elements[25], the Fe
     * entry. This depends on every builder storing each element at one less than its first
     * constructor argument. Id 0 gives slot -1 and id 119 gives slot 118; both lie outside the
     * array and throw ArrayIndexOutOfBoundsException.
     */
    public PeriodicElement getSingleElementByRealId(int id) {
        return elements[id - 1];
    }

    /**
     * Reads the default language afresh on each call and uses the same test as the constructor:
     * Hindi for "hi" or "HI", Gujarati otherwise. The label therefore matches the language of the
     * element names only while the language has not changed since the instance was built.
     */
    public static String getElementTypeName(int typeID) {
        String lang = Locale.getDefault().getLanguage();
        switch (lang) {
            case "HI":
            case "hi":
                // Each inner case returns at once. A code with no case leaves the inner switch,
                // reaches the break below and ends at the shared fallback at the bottom of the
                // method.
                switch (typeID) {
                    case ELEMENT_TYPE_ACTINOIDS:
                        return "ऐक्टिनाइड";
                    case ELEMENT_TYPE_ALKALINE_EARTH_METALS:
                        return "क्षारीय पार्थिव धातु";
                    case ELEMENT_TYPE_ALKALI_METALS:
                        return "क्षारीय धातु";
                    case ELEMENT_TYPE_HALOGENS:
                        return "हैलोजन्स";
                    case ELEMENT_TYPE_LANTHANOIDS:
                        return "लैन्थनाइड";
                    case ELEMENT_TYPE_METALLOIDS:
                        return "उपधातुएँ";
                    case ELEMENT_TYPE_OTHER_NOMETALS:
                        return "गैर धातु";
                    case ELEMENT_TYPE_NOBLE_GASES:
                        return "निष्क्रिय गैस";
                    case ELEMENT_TYPE_SEMICONDUCTOR:
                        return "संक्रमण धातु - सेमीकंडक्टर";
                    case ELEMENT_TYPE_TRANSITION_METALS:
                        return "संक्रमण धातु";
                }
                break;
            default:
                // The Gujarati branch covers the same ten codes as the Hindi branch, so any code
                // handled in one language is handled in the other.
                switch (typeID) {
                    case ELEMENT_TYPE_ACTINOIDS:
                        return "\u0a8d\u0a95\u0acd\u0a9f\u0abf\u0aa8\u0abe\u0a87\u0aa1\u0acd\u0ab8";
                    case ELEMENT_TYPE_ALKALINE_EARTH_METALS:
                        return "આલ્કલાઈન મૃદા ધાતુઓ";
                    case ELEMENT_TYPE_ALKALI_METALS:
                        return "ક્ષારયુક્ત ધાતુઓ";
                    case ELEMENT_TYPE_HALOGENS:
                        return "હેલોજન્સ";
                    case ELEMENT_TYPE_LANTHANOIDS:
                        return "\u0ab2\u0ac5\u0aa8\u0acd\u0aa5\u0ac7\u0aa8\u0abe\u0a87\u0aa1\u0acd\u0ab8";
                    case ELEMENT_TYPE_METALLOIDS:
                        return "ઉપધાતુઓ";
                    case ELEMENT_TYPE_OTHER_NOMETALS:
                        return "અધાતુઓ";
                    case ELEMENT_TYPE_NOBLE_GASES:
                        return "\u0aa8\u0abf\u0ab7\u0acd\u0a95\u0acd\u0ab0\u0ac0\u0aaf \u0ab5\u0abe\u0aaf\u0ac1\u0a93";
                    case ELEMENT_TYPE_SEMICONDUCTOR:
                        return "સંક્રાંતિ ધાતુઓ – સેમિકન્ડક્ટર્સ";
                    case ELEMENT_TYPE_TRANSITION_METALS:
                        return "સંક્રાંતિ ધાતુઓ";
                }
                break;
        }
        // Reached only when typeID matches none of the ten codes, for example 0 or 11. The same
        // dash is returned whatever the language.
        return "–";
    }

    /**
     * Unlike the label lookup, colors do not depend on the language. Color.parseColor with a
     * six-digit #RRGGBB string yields an opaque ARGB int, so "#FD7500" becomes 0xFFFD7500, with
     * the alpha byte set to FF.
     */
    public static int getElementTypeColor(int typeId) {
        // Each call parses its hex string again; nothing is cached, so calling this once per tile
        // repeats the parse for every element.
        switch (typeId) {
            case ELEMENT_TYPE_ACTINOIDS:
                return Color.parseColor("#FD7500");
            case ELEMENT_TYPE_ALKALINE_EARTH_METALS:
                return Color.parseColor("#F7B091");
            case ELEMENT_TYPE_ALKALI_METALS:
                return Color.parseColor("#C5D0FF");
            case ELEMENT_TYPE_HALOGENS:
                return Color.parseColor("#FECA30");
            case ELEMENT_TYPE_LANTHANOIDS:
                return Color.parseColor("#EE72BA");
            case ELEMENT_TYPE_METALLOIDS:
                return Color.parseColor("#9EDE2E");
            case ELEMENT_TYPE_OTHER_NOMETALS:
                return Color.parseColor("#4EEADC");
            case ELEMENT_TYPE_NOBLE_GASES:
                return Color.parseColor("#2EDEA4");
            case ELEMENT_TYPE_TRANSITION_METALS:
                return Color.parseColor("#D4E5AF");
            case ELEMENT_TYPE_SEMICONDUCTOR:
                return Color.parseColor("#37D9EB");
            // Codes outside 1 to 10 still receive a color here rather than an exception, so
            // callers always get a usable color int back, whatever code they pass.
            default:
                return Color.parseColor("#741be9");
        }
    }

    /**
     * Builds the Gujarati table in atomic order, one statement per slot. Symbols and category
     * codes match the other two builders entry for entry; only the third argument, the displayed
     * name, differs between languages.
     */
    private void init_gu() {
        // The array has exactly 118 slots. A slot that a builder left unassigned would stay null
        // and be handed back as null by both getters, so every index from 0 to 117 needs an entry.
        elements = new PeriodicElement[118];
        // Slot index is always one less than the first argument, so slot 0 holds element 1.
        // getSingleElementByRealId depends on this pairing.
        elements[0] = new PeriodicElement(1, "H", "હાઇડ્રોજન", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[1] = new PeriodicElement(2, "He", "હીલિયમ", ELEMENT_TYPE_NOBLE_GASES);

        // Blank lines split the entries into runs that follow periods and blocks of the table.
        // They are only visual and have no effect on the array.
        elements[2] = new PeriodicElement(3, "Li", "લિથિયમ", ELEMENT_TYPE_ALKALI_METALS);
        elements[3] = new PeriodicElement(4, "Be", "બેરિલિયમ", ELEMENT_TYPE_ALKALINE_EARTH_METALS);
        elements[4] = new PeriodicElement(5, "B", "બોરોન", ELEMENT_TYPE_METALLOIDS);
        elements[5] = new PeriodicElement(6, "C", "કાર્બન", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[6] = new PeriodicElement(7, "N", "નાઇટ્રોજન", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[7] = new PeriodicElement(8, "O", "ઑક્સીજન", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[8] = new PeriodicElement(9, "F", "ફ્લોરિન", ELEMENT_TYPE_HALOGENS);
        elements[9] = new PeriodicElement(10, "Ne", "નિયોન", ELEMENT_TYPE_NOBLE_GASES);

        elements[10] = new PeriodicElement(11, "Na", "સોડિયમ", ELEMENT_TYPE_ALKALI_METALS);
        elements[11] = new PeriodicElement(12, "Mg", "મેગ્નેશિયમ", ELEMENT_TYPE_ALKALINE_EARTH_METALS);
        // Al gets the semiconductor code, so it takes that code's label and color rather than the
        // metalloid ones used for B just above and for Si just below.
        elements[12] = new PeriodicElement(13, "Al", "એલ્યુમિનિયમ", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[13] = new PeriodicElement(14, "Si", "સિલિકોન", ELEMENT_TYPE_METALLOIDS);
        elements[14] = new PeriodicElement(15, "P", "ફોસ્ફરસ", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[15] = new PeriodicElement(16, "S", "સલ્ફર", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[16] = new PeriodicElement(17, "Cl", "ક્લોરિન", ELEMENT_TYPE_HALOGENS);
        elements[17] = new PeriodicElement(18, "Ar", "આર્ગોન", ELEMENT_TYPE_NOBLE_GASES);


        // K and Ca open the fourth period; their slots 18 and 19 follow directly after Ar at slot
        // 17, with no gap left for layout.
        elements[18] = new PeriodicElement(19, "K", "પોટેશિયમ", ELEMENT_TYPE_ALKALI_METALS);
        elements[19] = new PeriodicElement(20, "Ca", "કેલ્શિયમ", ELEMENT_TYPE_ALKALINE_EARTH_METALS);


        // Sc through Zn, and the later d-block runs, all use the transition-metal code.
        elements[20] = new PeriodicElement(21, "Sc", "સ્કેન્ડિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[21] = new PeriodicElement(22, "Ti", "ટાઇટેનિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[22] = new PeriodicElement(23, "V", "વેનેડિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[23] = new PeriodicElement(24, "Cr", "ક્રોમિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        // This name is written as escapes while its neighbours are literal text. Both are ordinary
        // Strings, so either form may be used when editing it.
        elements[24] = new PeriodicElement(25, "Mn", "\u0aae\u0ac7\u0a82\u0a97\u0ac7\u0aa8\u0abf\u0a9d", ELEMENT_TYPE_TRANSITION_METALS);
        elements[25] = new PeriodicElement(26, "Fe", "આયર્ન", ELEMENT_TYPE_TRANSITION_METALS);
        elements[26] = new PeriodicElement(27, "Co", "કોબાલ્ટ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[27] = new PeriodicElement(28, "Ni", "નિકલ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[28] = new PeriodicElement(29, "Cu", "કૉપર", ELEMENT_TYPE_TRANSITION_METALS);
        elements[29] = new PeriodicElement(30, "Zn", "ઝિંક", ELEMENT_TYPE_TRANSITION_METALS);


        // Ga takes the semiconductor code, while Ge and As in the next slots take the metalloid
        // code.
        elements[30] = new PeriodicElement(31, "Ga", "ગેલિયમ", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[31] = new PeriodicElement(32, "Ge", "જર્મેનિયમ", ELEMENT_TYPE_METALLOIDS);
        elements[32] = new PeriodicElement(33, "As", "આર્સેનિક", ELEMENT_TYPE_METALLOIDS);
        // Se is the only entry of this run with the other-nonmetal code.
        elements[33] = new PeriodicElement(34, "Se", "સેલિનીયમ", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[34] = new PeriodicElement(35, "Br", "બ્રોમિન", ELEMENT_TYPE_HALOGENS);
        elements[35] = new PeriodicElement(36, "Kr", "ક્રિપ્ટોન", ELEMENT_TYPE_NOBLE_GASES);


        // Rb and Sr repeat the alkali and alkaline-earth codes at slots 36 and 37.
        elements[36] = new PeriodicElement(37, "Rb", "રુબિડીયમ", ELEMENT_TYPE_ALKALI_METALS);
        elements[37] = new PeriodicElement(38, "Sr", "સ્ટ્રોન્શિયમ", ELEMENT_TYPE_ALKALINE_EARTH_METALS);

        elements[38] = new PeriodicElement(39, "Y", "ઈટ્રીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[39] = new PeriodicElement(40, "Zr", "ઝિર્કોનિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[40] = new PeriodicElement(41, "Nb", "નાયોબિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[41] = new PeriodicElement(42, "Mo", "મોલિબ્ડેનમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[42] = new PeriodicElement(43, "Tc", "ટેક્નેશિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[43] = new PeriodicElement(44, "Ru", "રુથેનિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[44] = new PeriodicElement(45, "Rh", "રોડિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[45] = new PeriodicElement(46, "Pd", "પલેડિયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[46] = new PeriodicElement(47, "Ag", "સિલ્વર", ELEMENT_TYPE_TRANSITION_METALS);
        elements[47] = new PeriodicElement(48, "Cd", "કેડમિયમ", ELEMENT_TYPE_TRANSITION_METALS);


        // In and Sn both carry the semiconductor code; Sb and Te that follow are metalloids.
        elements[48] = new PeriodicElement(49, "In", "ઈંડિયમ", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[49] = new PeriodicElement(50, "Sn", "ટીન", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[50] = new PeriodicElement(51, "Sb", "\u0a8f\u0a82\u0a9f\u0abf\u0aae\u0aa8\u0ac0", ELEMENT_TYPE_METALLOIDS);
        elements[51] = new PeriodicElement(52, "Te", "ટેલુરિયમ", ELEMENT_TYPE_METALLOIDS);
        elements[52] = new PeriodicElement(53, "I", "આયોડિન", ELEMENT_TYPE_HALOGENS);
        elements[53] = new PeriodicElement(54, "Xe", "ઝેનોન", ELEMENT_TYPE_NOBLE_GASES);


        // Cs and Ba sit at slots 54 and 55, directly before the lanthanoid run that starts at slot
        // 56.
        elements[54] = new PeriodicElement(55, "Cs", "સીસીયમ", ELEMENT_TYPE_ALKALI_METALS);
        elements[55] = new PeriodicElement(56, "Ba", "બેરિયમ", ELEMENT_TYPE_ALKALINE_EARTH_METALS);

        //Lanthanoids
        elements[56] = new PeriodicElement(57, "La", "લેન્થેનમ", ELEMENT_TYPE_LANTHANOIDS);
        // The lanthanoid run spans elements 57 to 71, slots 56 to 70, fifteen entries in all. La
        // is included in it with the lanthanoid code.
        elements[57] = new PeriodicElement(58, "Ce", "સિરીયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[58] = new PeriodicElement(59, "Pr", "પ્રેસિયોડિમિયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[59] = new PeriodicElement(60, "Nd", "નિયોડીમીયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[60] = new PeriodicElement(61, "Pm", "પ્રોમેથિયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[61] = new PeriodicElement(62, "Sm", "સમેરિયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[62] = new PeriodicElement(63, "Eu", "યુરોપિયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[63] = new PeriodicElement(64, "Gd", "ગેડોલિનીયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[64] = new PeriodicElement(65, "Tb", "ટર્બિયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[65] = new PeriodicElement(66, "Dy", "ડીસ્પ્રોસીયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[66] = new PeriodicElement(67, "Ho", "હોલ્મીયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[67] = new PeriodicElement(68, "Er", "અર્બિયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[68] = new PeriodicElement(69, "Tm", "થુલિયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[69] = new PeriodicElement(70, "Yb", "ઈટરબિયમ", ELEMENT_TYPE_LANTHANOIDS);
        elements[70] = new PeriodicElement(71, "Lu", "લ્યુટેશિયમ", ELEMENT_TYPE_LANTHANOIDS);


        // After the lanthanoid run the order resumes at 72 with Hf, so slots stay contiguous. The
        // f-block entries are stored inline in the same array, not in a separate one.
        elements[71] = new PeriodicElement(72, "Hf", "હાફનીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[72] = new PeriodicElement(73, "Ta", "ટેન્ટેલમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[73] = new PeriodicElement(74, "W", "ટંગસ્ટન", ELEMENT_TYPE_TRANSITION_METALS);
        elements[74] = new PeriodicElement(75, "Re", "રિનીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[75] = new PeriodicElement(76, "Os", "ઓસ્મીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[76] = new PeriodicElement(77, "Ir", "ઈરિડીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[77] = new PeriodicElement(78, "Pt", "પ્લેટિનમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[78] = new PeriodicElement(79, "Au", "ગોલ્ડ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[79] = new PeriodicElement(80, "Hg", "મરક્યૂરી", ELEMENT_TYPE_TRANSITION_METALS);


        // Tl, Pb and Bi carry the semiconductor code, like Al and Ga above.
        elements[80] = new PeriodicElement(81, "Tl", "થેલીયમ", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[81] = new PeriodicElement(82, "Pb", "લિડ", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[82] = new PeriodicElement(83, "Bi", "બિસ્મથ", ELEMENT_TYPE_SEMICONDUCTOR);

        // Po takes the metalloid code, the same as B, Si, Ge, As, Sb and Te.
        elements[83] = new PeriodicElement(84, "Po", "પોલોનીયમ", ELEMENT_TYPE_METALLOIDS);

        // At and Rn close the sixth period's main-group entries, followed by Fr and Ra at slots 86
        // and 87.
        elements[84] = new PeriodicElement(85, "At", "એસ્ટાટીન", ELEMENT_TYPE_HALOGENS);
        elements[85] = new PeriodicElement(86, "Rn", "\u0ab0\u0ac7\u0aa1\u0ac9\u0aa8", ELEMENT_TYPE_NOBLE_GASES);
        elements[86] = new PeriodicElement(87, "Fr", "ફ્રાંસીયમ", ELEMENT_TYPE_ALKALI_METALS);
        elements[87] = new PeriodicElement(88, "Ra", "રેડિયમ", ELEMENT_TYPE_ALKALINE_EARTH_METALS);


        //Actinoids
        elements[88] = new PeriodicElement(89, "Ac", "એક્ટિનીયમ", ELEMENT_TYPE_ACTINOIDS);
        // The actinoid run spans elements 89 to 103, slots 88 to 102, fifteen entries with the
        // actinoid code.
        elements[89] = new PeriodicElement(90, "Th", "થોરીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[90] = new PeriodicElement(91, "Pa", "પ્રોટેક્ટિનીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[91] = new PeriodicElement(92, "U", "યુરેનિયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[92] = new PeriodicElement(93, "Np", "નેપ્ચ્યુનીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[93] = new PeriodicElement(94, "Pu", "પ્લુટોનીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[94] = new PeriodicElement(95, "Am", "અમેરિસીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[95] = new PeriodicElement(96, "Cm", "ક્યુરીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[96] = new PeriodicElement(97, "Bk", "બર્કેલીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[97] = new PeriodicElement(98, "Cf", "કેલિફોર્નીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[98] = new PeriodicElement(99, "Es", "\u0a86\u0a87\u0aa8\u0acd\u0ab8\u0acd\u0a9f\u0ac7\u0aa8\u0ac0\u0aaf\u0aae", ELEMENT_TYPE_ACTINOIDS);
        elements[99] = new PeriodicElement(100, "Fm", "ફર્મીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[100] = new PeriodicElement(101, "Md", "મેન્ડેલિવીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[101] = new PeriodicElement(102, "No", "નોબેલીયમ", ELEMENT_TYPE_ACTINOIDS);
        elements[102] = new PeriodicElement(103, "Lr", "લોરેન્સીયમ", ELEMENT_TYPE_ACTINOIDS);


        // Rf through Cn, elements 104 to 112, use the transition-metal code.
        elements[103] = new PeriodicElement(104, "Rf", "રુથરફોર્ડીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[104] = new PeriodicElement(105, "Db", "ડૂબનીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[105] = new PeriodicElement(106, "Sg", "સીબોર્ગીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[106] = new PeriodicElement(107, "Bh", "બોહ્રીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[107] = new PeriodicElement(108, "Hs", "હેસીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[108] = new PeriodicElement(109, "Mt", "\u0aae\u0abe\u0a88\u0a9f\u0aa8\u0abf\u0ab0\u0ac0\u0aaf\u0aae", ELEMENT_TYPE_TRANSITION_METALS);
        elements[109] = new PeriodicElement(110, "Ds", "ડાર્મસ્ટેડીયમ", ELEMENT_TYPE_TRANSITION_METALS);
        elements[110] = new PeriodicElement(111, "Rg", "\u0ab0\u0ac7\u0aa8\u0acd\u0a9f\u0a9c\u0abf\u0aa8\u0ac0\u0aaf\u0aae", ELEMENT_TYPE_TRANSITION_METALS);
        elements[111] = new PeriodicElement(112, "Cn", "કોપરનિસીયમ", ELEMENT_TYPE_TRANSITION_METALS);

        // Nh through Lv, elements 113 to 116, use the semiconductor code; the last two slots, Ts
        // and Og, follow with the halogen and noble-gas codes.
        elements[112] = new PeriodicElement(113, "Nh", "નિહોનીયમ", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[113] = new PeriodicElement(114, "Fl", "ફ્લેરોવિયમ", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[114] = new PeriodicElement(115, "Mc", "મોસ્કોવિયમ", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[115] = new PeriodicElement(116, "Lv", "લિવરમોરીયમ", ELEMENT_TYPE_SEMICONDUCTOR);


        //Halogens
        elements[116] = new PeriodicElement(117, "Ts", "ટેનીસીન", ELEMENT_TYPE_HALOGENS);
        //Noble gases
        elements[117] = new PeriodicElement(118, "Og", "ઓગાનાસન", ELEMENT_TYPE_NOBLE_GASES);

    }

    /**
     * Same layout as init_gu, with Hindi display names. Slot order, symbols and category codes
     * match entry for entry, so a change to any of them here has to be repeated in the other
     * builders. The label and color helpers only see the code, not which builder ran.
     */
    private void init_hi() {
        // A fresh array is created on every call, so this builder never keeps entries from an
        // earlier table.
        elements = new PeriodicElement[118];
        // As in the other builders, slot 0 holds element 1, which keeps getSingleElementByRealId
        // correct.
        elements[0] = new PeriodicElement(1, "H", "हाइड्रोजन", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[1] = new PeriodicElement(2, "He", "हिलियम", ELEMENT_TYPE_NOBLE_GASES);

        elements[2] = new PeriodicElement(3, "Li", "लिथियम", ELEMENT_TYPE_ALKALI_METALS);
        elements[3] = new PeriodicElement(4, "Be", "बेरिलियम", ELEMENT_TYPE_ALKALINE_EARTH_METALS);
        elements[4] = new PeriodicElement(5, "B", "बोरोन", ELEMENT_TYPE_METALLOIDS);
        elements[5] = new PeriodicElement(6, "C", "कार्बन", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[6] = new PeriodicElement(7, "N", "नाइट्रोजन", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[7] = new PeriodicElement(8, "O", "ऑक्सीजन", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[8] = new PeriodicElement(9, "F", "फ्लोरीन", ELEMENT_TYPE_HALOGENS);
        // This name is written as escapes while its neighbours are literal text; the compiled
        // String is the same kind either way.
        elements[9] = new PeriodicElement(10, "Ne", "\u0928\u093f\u092f\u094b\u0928", ELEMENT_TYPE_NOBLE_GASES);

        elements[10] = new PeriodicElement(11, "Na", "सोडियम", ELEMENT_TYPE_ALKALI_METALS);
        elements[11] = new PeriodicElement(12, "Mg", "मैग्नेशियम", ELEMENT_TYPE_ALKALINE_EARTH_METALS);
        // Al again takes the semiconductor code, matching the Gujarati table.
        elements[12] = new PeriodicElement(13, "Al", "एल्युमिनियम", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[13] = new PeriodicElement(14, "Si", "सिलिकॉन", ELEMENT_TYPE_METALLOIDS);
        elements[14] = new PeriodicElement(15, "P", "फास्फोरस", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[15] = new PeriodicElement(16, "S", "गन्धक", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[16] = new PeriodicElement(17, "Cl", "क्लोरीन", ELEMENT_TYPE_HALOGENS);
        elements[17] = new PeriodicElement(18, "Ar", "ऑर्गन", ELEMENT_TYPE_NOBLE_GASES);


        elements[18] = new PeriodicElement(19, "K", "पोटैशियम", ELEMENT_TYPE_ALKALI_METALS);
        elements[19] = new PeriodicElement(20, "Ca", "कैल्शियम", ELEMENT_TYPE_ALKALINE_EARTH_METALS);


        // The transition-metal run from Sc to Zn fills slots 20 to 29, the same slots as in the
        // Gujarati table.
        elements[20] = new PeriodicElement(21, "Sc", "\u0938\u094d\u0915\u093e\u0923\u094d\u0921\u093f\u092f\u092e", ELEMENT_TYPE_TRANSITION_METALS);
        elements[21] = new PeriodicElement(22, "Ti", "टाइटानियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[22] = new PeriodicElement(23, "V", "वनेडियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[23] = new PeriodicElement(24, "Cr", "क्रोमियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[24] = new PeriodicElement(25, "Mn", "मैंगनीज", ELEMENT_TYPE_TRANSITION_METALS);
        elements[25] = new PeriodicElement(26, "Fe", "लोहा", ELEMENT_TYPE_TRANSITION_METALS);
        elements[26] = new PeriodicElement(27, "Co", "कोबाल्ट", ELEMENT_TYPE_TRANSITION_METALS);
        elements[27] = new PeriodicElement(28, "Ni", "निकिल", ELEMENT_TYPE_TRANSITION_METALS);
        elements[28] = new PeriodicElement(29, "Cu", "\u0924\u093e\u092e\u094d\u0930", ELEMENT_TYPE_TRANSITION_METALS);
        elements[29] = new PeriodicElement(30, "Zn", "जस्ता", ELEMENT_TYPE_TRANSITION_METALS);


        elements[30] = new PeriodicElement(31, "Ga", "गैलियम", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[31] = new PeriodicElement(32, "Ge", "जर्मेनियम", ELEMENT_TYPE_METALLOIDS);
        elements[32] = new PeriodicElement(33, "As", "आर्सेनिक", ELEMENT_TYPE_METALLOIDS);
        elements[33] = new PeriodicElement(34, "Se", "सेलेनियम", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[34] = new PeriodicElement(35, "Br", "ब्रोमिन", ELEMENT_TYPE_HALOGENS);
        elements[35] = new PeriodicElement(36, "Kr", "क्रिप्टन", ELEMENT_TYPE_NOBLE_GASES);


        elements[36] = new PeriodicElement(37, "Rb", "रुबिडियम", ELEMENT_TYPE_ALKALI_METALS);
        elements[37] = new PeriodicElement(38, "Sr", "स्ट्रोन्सियम", ELEMENT_TYPE_ALKALINE_EARTH_METALS);

        elements[38] = new PeriodicElement(39, "Y", "इत्रियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[39] = new PeriodicElement(40, "Zr", "\u091c\u0930\u094d\u0915\u094b\u0928\u093f\u092f\u092e", ELEMENT_TYPE_TRANSITION_METALS);
        elements[40] = new PeriodicElement(41, "Nb", "नियोबियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[41] = new PeriodicElement(42, "Mo", "मोलिब्डेनम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[42] = new PeriodicElement(43, "Tc", "\u091f\u0947\u0915\u094d\u0928\u093f\u0936\u093f\u092f\u092e", ELEMENT_TYPE_TRANSITION_METALS);
        elements[43] = new PeriodicElement(44, "Ru", "रुथेनियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[44] = new PeriodicElement(45, "Rh", "रोडियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[45] = new PeriodicElement(46, "Pd", "पलाडियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[46] = new PeriodicElement(47, "Ag", "चाँदी", ELEMENT_TYPE_TRANSITION_METALS);
        elements[47] = new PeriodicElement(48, "Cd", "कैडमियम", ELEMENT_TYPE_TRANSITION_METALS);


        // In and Sn keep the semiconductor code, as in the other builders.
        elements[48] = new PeriodicElement(49, "In", "इण्डियम", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[49] = new PeriodicElement(50, "Sn", "त्रपु", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[50] = new PeriodicElement(51, "Sb", "एन्टिमोनी", ELEMENT_TYPE_METALLOIDS);
        elements[51] = new PeriodicElement(52, "Te", "टेलुरियम", ELEMENT_TYPE_METALLOIDS);
        elements[52] = new PeriodicElement(53, "I", "आयोडिन", ELEMENT_TYPE_HALOGENS);
        elements[53] = new PeriodicElement(54, "Xe", "\u091c\u093c\u0947\u0928\u093e\u0928", ELEMENT_TYPE_NOBLE_GASES);


        elements[54] = new PeriodicElement(55, "Cs", "\u0938\u0940\u091c\u093c\u093f\u092f\u092e", ELEMENT_TYPE_ALKALI_METALS);
        elements[55] = new PeriodicElement(56, "Ba", "बेरियम", ELEMENT_TYPE_ALKALINE_EARTH_METALS);

        //Lanthanoids
        elements[56] = new PeriodicElement(57, "La", "लाञ्थनम", ELEMENT_TYPE_LANTHANOIDS);
        elements[57] = new PeriodicElement(58, "Ce", "सेरियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[58] = new PeriodicElement(59, "Pr", "प्रासियोडाइमियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[59] = new PeriodicElement(60, "Nd", "नियोडाइमियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[60] = new PeriodicElement(61, "Pm", "प्रोमेथियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[61] = new PeriodicElement(62, "Sm", "सैमरियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[62] = new PeriodicElement(63, "Eu", "\u092f\u0941\u0930\u094b\u092a\u093f\u092f\u092e", ELEMENT_TYPE_LANTHANOIDS);
        elements[63] = new PeriodicElement(64, "Gd", "ग्याडोलिनियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[64] = new PeriodicElement(65, "Tb", "टर्बियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[65] = new PeriodicElement(66, "Dy", "डिस्प्रोसियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[66] = new PeriodicElement(67, "Ho", "होल्मियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[67] = new PeriodicElement(68, "Er", "अर्बियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[68] = new PeriodicElement(69, "Tm", "थुलियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[69] = new PeriodicElement(70, "Yb", "यिट्टरबियम", ELEMENT_TYPE_LANTHANOIDS);
        elements[70] = new PeriodicElement(71, "Lu", "लुटेटियम", ELEMENT_TYPE_LANTHANOIDS);


        // Hf at slot 71 resumes the order right after the lanthanoid run, with no gap.
        elements[71] = new PeriodicElement(72, "Hf", "हाफ्नियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[72] = new PeriodicElement(73, "Ta", "टैंटेलम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[73] = new PeriodicElement(74, "W", "\u091f\u0902\u0917\u094d\u0938\u094d\u091f\u0928", ELEMENT_TYPE_TRANSITION_METALS);
        elements[74] = new PeriodicElement(75, "Re", "रेनियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[75] = new PeriodicElement(76, "Os", "अस्मियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[76] = new PeriodicElement(77, "Ir", "इरिडियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[77] = new PeriodicElement(78, "Pt", "प्लाटिनम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[78] = new PeriodicElement(79, "Au", "सोना", ELEMENT_TYPE_TRANSITION_METALS);
        elements[79] = new PeriodicElement(80, "Hg", "पारा", ELEMENT_TYPE_TRANSITION_METALS);


        // Tl, Pb and Bi keep the semiconductor code here as well.
        elements[80] = new PeriodicElement(81, "Tl", "थैलियम", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[81] = new PeriodicElement(82, "Pb", "सीसा", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[82] = new PeriodicElement(83, "Bi", "बिस्मथ", ELEMENT_TYPE_SEMICONDUCTOR);

        elements[83] = new PeriodicElement(84, "Po", "पोलोनियम", ELEMENT_TYPE_METALLOIDS);

        elements[84] = new PeriodicElement(85, "At", "एस्टाटिन", ELEMENT_TYPE_HALOGENS);
        elements[85] = new PeriodicElement(86, "Rn", "रेडन", ELEMENT_TYPE_NOBLE_GASES);
        elements[86] = new PeriodicElement(87, "Fr", "फ्रान्सियम", ELEMENT_TYPE_ALKALI_METALS);
        elements[87] = new PeriodicElement(88, "Ra", "रेडियम", ELEMENT_TYPE_ALKALINE_EARTH_METALS);


        //Actinoids
        elements[88] = new PeriodicElement(89, "Ac", "एक्टिनियम", ELEMENT_TYPE_ACTINOIDS);
        // The actinoid run again fills slots 88 to 102.
        elements[89] = new PeriodicElement(90, "Th", "थोरियम", ELEMENT_TYPE_ACTINOIDS);
        elements[90] = new PeriodicElement(91, "Pa", "प्रोटैक्टीनियम", ELEMENT_TYPE_ACTINOIDS);
        elements[91] = new PeriodicElement(92, "U", "\u092f\u0941\u0930\u0947\u0928\u093f\u092f\u092e", ELEMENT_TYPE_ACTINOIDS);
        elements[92] = new PeriodicElement(93, "Np", "नेप्ट्यूनियम", ELEMENT_TYPE_ACTINOIDS);
        elements[93] = new PeriodicElement(94, "Pu", "प्लूटोनियम", ELEMENT_TYPE_ACTINOIDS);
        elements[94] = new PeriodicElement(95, "Am", "अमेरिशियम", ELEMENT_TYPE_ACTINOIDS);
        elements[95] = new PeriodicElement(96, "Cm", "क्यूरियम", ELEMENT_TYPE_ACTINOIDS);
        elements[96] = new PeriodicElement(97, "Bk", "बर्केलियम", ELEMENT_TYPE_ACTINOIDS);
        elements[97] = new PeriodicElement(98, "Cf", "कैलीफोर्नियम", ELEMENT_TYPE_ACTINOIDS);
        elements[98] = new PeriodicElement(99, "Es", "आइन्स्टाइनियम", ELEMENT_TYPE_ACTINOIDS);
        elements[99] = new PeriodicElement(100, "Fm", "फर्मियम", ELEMENT_TYPE_ACTINOIDS);
        elements[100] = new PeriodicElement(101, "Md", "मेण्डेलीवियम", ELEMENT_TYPE_ACTINOIDS);
        elements[101] = new PeriodicElement(102, "No", "नोबेलियम", ELEMENT_TYPE_ACTINOIDS);
        elements[102] = new PeriodicElement(103, "Lr", "लॉरेंशियम", ELEMENT_TYPE_ACTINOIDS);


        // Rf through Cn keep the transition-metal code, with Nh through Lv following as
        // semiconductors.
        elements[103] = new PeriodicElement(104, "Rf", "रुथरफोर्डियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[104] = new PeriodicElement(105, "Db", "डब्नियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[105] = new PeriodicElement(106, "Sg", "सीबोर्गियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[106] = new PeriodicElement(107, "Bh", "बोरियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[107] = new PeriodicElement(108, "Hs", "हसियम", ELEMENT_TYPE_TRANSITION_METALS);
        elements[108] = new PeriodicElement(109, "Mt", "\u092e\u0947\u0907\u091f\u094d\u0928\u0947\u0930\u093f\u092f\u092e", ELEMENT_TYPE_TRANSITION_METALS);
        elements[109] = new PeriodicElement(110, "Ds", "\u0921\u093e\u0930\u094d\u092e\u094d\u0938\u094d\u091f\u0947\u0921\u0936\u093f\u092f\u092e", ELEMENT_TYPE_TRANSITION_METALS);
        elements[110] = new PeriodicElement(111, "Rg", "\u0930\u0949\u0928\u094d\u091f\u091c\u0948\u0928\u093f\u092f\u092e", ELEMENT_TYPE_TRANSITION_METALS);
        elements[111] = new PeriodicElement(112, "Cn", "\u0915\u094b\u092a\u0930\u0928\u093f\u0938\u0940\u092f\u092e", ELEMENT_TYPE_TRANSITION_METALS);

        // Several late names are written as escapes; they compile to ordinary Strings like the
        // literal ones.
        elements[112] = new PeriodicElement(113, "Nh", "\u0928\u093f\u0939\u094b\u0928\u0940\u092f\u092e", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[113] = new PeriodicElement(114, "Fl", "\u092b\u093c\u094d\u0932\u0947\u0930\u094b\u0935\u093f\u092f\u092e", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[114] = new PeriodicElement(115, "Mc", "मोस्कोवियम", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[115] = new PeriodicElement(116, "Lv", "\u0932\u093f\u0935\u0930\u092e\u094b\u0930\u0940\u092f\u092e", ELEMENT_TYPE_SEMICONDUCTOR);


        //Halogens
        elements[116] = new PeriodicElement(117, "Ts", "टेनीसीन", ELEMENT_TYPE_HALOGENS);
        //Noble gases
        elements[117] = new PeriodicElement(118, "Og", "ओगानासन", ELEMENT_TYPE_NOBLE_GASES);

    }

    /**
     * Fills the array with English names, using the same slot order, symbols and category codes as
     * the two localized builders. The constructor's language switch names only init_hi and
     * init_gu, so this table replaces the others only if a caller runs it.
     */
    private void init() {
        // Like the other builders, this one allocates exactly 118 slots and replaces any array
        // already held.
        elements = new PeriodicElement[118];
        // Slot index stays one less than the first argument, so lookups by id work the same way
        // with this table.
        elements[0] = new PeriodicElement(1, "H", "Hydrogen", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[1] = new PeriodicElement(2, "He", "Helium", ELEMENT_TYPE_NOBLE_GASES);

        elements[2] = new PeriodicElement(3, "Li", "Lithium", ELEMENT_TYPE_ALKALI_METALS);
        elements[3] = new PeriodicElement(4, "Be", "Beryllium", ELEMENT_TYPE_ALKALINE_EARTH_METALS);
        elements[4] = new PeriodicElement(5, "B", "Boron", ELEMENT_TYPE_METALLOIDS);
        elements[5] = new PeriodicElement(6, "C", "Carbon", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[6] = new PeriodicElement(7, "N", "Nitrogen", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[7] = new PeriodicElement(8, "O", "Oxygen", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[8] = new PeriodicElement(9, "F", "Fluorine", ELEMENT_TYPE_HALOGENS);
        elements[9] = new PeriodicElement(10, "Ne", "Neon", ELEMENT_TYPE_NOBLE_GASES);

        elements[10] = new PeriodicElement(11, "Na", "Sodium", ELEMENT_TYPE_ALKALI_METALS);
        elements[11] = new PeriodicElement(12, "Mg", "Magnesium", ELEMENT_TYPE_ALKALINE_EARTH_METALS);
        // Al takes the semiconductor code in this table too, so its label and color match the
        // localized tables.
        elements[12] = new PeriodicElement(13, "Al", "Aluminum", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[13] = new PeriodicElement(14, "Si", "Silicon", ELEMENT_TYPE_METALLOIDS);
        elements[14] = new PeriodicElement(15, "P", "Phosphorus", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[15] = new PeriodicElement(16, "S", "Sulfur", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[16] = new PeriodicElement(17, "Cl", "Chlorine", ELEMENT_TYPE_HALOGENS);
        elements[17] = new PeriodicElement(18, "Ar", "Argon", ELEMENT_TYPE_NOBLE_GASES);


        elements[18] = new PeriodicElement(19, "K", "Potassium", ELEMENT_TYPE_ALKALI_METALS);
        elements[19] = new PeriodicElement(20, "Ca", "Calcium", ELEMENT_TYPE_ALKALINE_EARTH_METALS);


        elements[20] = new PeriodicElement(21, "Sc", "Scandium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[21] = new PeriodicElement(22, "Ti", "Titanium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[22] = new PeriodicElement(23, "V", "Vanadium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[23] = new PeriodicElement(24, "Cr", "Chromium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[24] = new PeriodicElement(25, "Mn", "Manganese", ELEMENT_TYPE_TRANSITION_METALS);
        elements[25] = new PeriodicElement(26, "Fe", "Iron", ELEMENT_TYPE_TRANSITION_METALS);
        elements[26] = new PeriodicElement(27, "Co", "Cobalt", ELEMENT_TYPE_TRANSITION_METALS);
        elements[27] = new PeriodicElement(28, "Ni", "Nickel", ELEMENT_TYPE_TRANSITION_METALS);
        elements[28] = new PeriodicElement(29, "Cu", "Copper", ELEMENT_TYPE_TRANSITION_METALS);
        elements[29] = new PeriodicElement(30, "Zn", "Zinc", ELEMENT_TYPE_TRANSITION_METALS);


        elements[30] = new PeriodicElement(31, "Ga", "Gallium", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[31] = new PeriodicElement(32, "Ge", "Germanium", ELEMENT_TYPE_METALLOIDS);
        elements[32] = new PeriodicElement(33, "As", "Arsenic", ELEMENT_TYPE_METALLOIDS);
        elements[33] = new PeriodicElement(34, "Se", "Selenium", ELEMENT_TYPE_OTHER_NOMETALS);
        elements[34] = new PeriodicElement(35, "Br", "Bromine", ELEMENT_TYPE_HALOGENS);
        elements[35] = new PeriodicElement(36, "Kr", "Krypton", ELEMENT_TYPE_NOBLE_GASES);


        elements[36] = new PeriodicElement(37, "Rb", "Rubidium", ELEMENT_TYPE_ALKALI_METALS);
        elements[37] = new PeriodicElement(38, "Sr", "Strontium", ELEMENT_TYPE_ALKALINE_EARTH_METALS);

        elements[38] = new PeriodicElement(39, "Y", "Yttrium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[39] = new PeriodicElement(40, "Zr", "Zirconium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[40] = new PeriodicElement(41, "Nb", "Niobium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[41] = new PeriodicElement(42, "Mo", "Molybdenum", ELEMENT_TYPE_TRANSITION_METALS);
        elements[42] = new PeriodicElement(43, "Tc", "Technetium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[43] = new PeriodicElement(44, "Ru", "Ruthenium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[44] = new PeriodicElement(45, "Rh", "Rhodium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[45] = new PeriodicElement(46, "Pd", "Palladium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[46] = new PeriodicElement(47, "Ag", "Silver", ELEMENT_TYPE_TRANSITION_METALS);
        elements[47] = new PeriodicElement(48, "Cd", "Cadmium", ELEMENT_TYPE_TRANSITION_METALS);


        elements[48] = new PeriodicElement(49, "In", "Indium", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[49] = new PeriodicElement(50, "Sn", "Tin", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[50] = new PeriodicElement(51, "Sb", "Antimony", ELEMENT_TYPE_METALLOIDS);
        elements[51] = new PeriodicElement(52, "Te", "Tellurium", ELEMENT_TYPE_METALLOIDS);
        elements[52] = new PeriodicElement(53, "I", "Iodine", ELEMENT_TYPE_HALOGENS);
        elements[53] = new PeriodicElement(54, "Xe", "Xenon", ELEMENT_TYPE_NOBLE_GASES);


        elements[54] = new PeriodicElement(55, "Cs", "Cesium", ELEMENT_TYPE_ALKALI_METALS);
        elements[55] = new PeriodicElement(56, "Ba", "Barium", ELEMENT_TYPE_ALKALINE_EARTH_METALS);

        //Lanthanoids
        elements[56] = new PeriodicElement(57, "La", "Lanthanum", ELEMENT_TYPE_LANTHANOIDS);
        elements[57] = new PeriodicElement(58, "Ce", "Cerium", ELEMENT_TYPE_LANTHANOIDS);
        elements[58] = new PeriodicElement(59, "Pr", "Praseodymium", ELEMENT_TYPE_LANTHANOIDS);
        elements[59] = new PeriodicElement(60, "Nd", "Neodymium", ELEMENT_TYPE_LANTHANOIDS);
        elements[60] = new PeriodicElement(61, "Pm", "Promethium", ELEMENT_TYPE_LANTHANOIDS);
        elements[61] = new PeriodicElement(62, "Sm", "Samarium", ELEMENT_TYPE_LANTHANOIDS);
        elements[62] = new PeriodicElement(63, "Eu", "Europium", ELEMENT_TYPE_LANTHANOIDS);
        elements[63] = new PeriodicElement(64, "Gd", "Gadolinium", ELEMENT_TYPE_LANTHANOIDS);
        elements[64] = new PeriodicElement(65, "Tb", "Terbium", ELEMENT_TYPE_LANTHANOIDS);
        elements[65] = new PeriodicElement(66, "Dy", "Dysprosium", ELEMENT_TYPE_LANTHANOIDS);
        elements[66] = new PeriodicElement(67, "Ho", "Holmium", ELEMENT_TYPE_LANTHANOIDS);
        elements[67] = new PeriodicElement(68, "Er", "Erbium", ELEMENT_TYPE_LANTHANOIDS);
        elements[68] = new PeriodicElement(69, "Tm", "Thulium", ELEMENT_TYPE_LANTHANOIDS);
        elements[69] = new PeriodicElement(70, "Yb", "Ytterbium", ELEMENT_TYPE_LANTHANOIDS);
        elements[70] = new PeriodicElement(71, "Lu", "Lutetium", ELEMENT_TYPE_LANTHANOIDS);


        elements[71] = new PeriodicElement(72, "Hf", "Hafnium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[72] = new PeriodicElement(73, "Ta", "Tantalum", ELEMENT_TYPE_TRANSITION_METALS);
        elements[73] = new PeriodicElement(74, "W", "Tungsten", ELEMENT_TYPE_TRANSITION_METALS);
        elements[74] = new PeriodicElement(75, "Re", "Rhenium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[75] = new PeriodicElement(76, "Os", "Osmium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[76] = new PeriodicElement(77, "Ir", "Iridium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[77] = new PeriodicElement(78, "Pt", "Platinum", ELEMENT_TYPE_TRANSITION_METALS);
        elements[78] = new PeriodicElement(79, "Au", "Gold", ELEMENT_TYPE_TRANSITION_METALS);
        elements[79] = new PeriodicElement(80, "Hg", "Mercury", ELEMENT_TYPE_TRANSITION_METALS);


        elements[80] = new PeriodicElement(81, "Tl", "Thallium", ELEMENT_TYPE_SEMICONDUCTOR);
        // Pb sits at slot 81 with the semiconductor code, matching the other two tables.
        elements[81] = new PeriodicElement(82, "Pb", "Lead", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[82] = new PeriodicElement(83, "Bi", "Bismuth", ELEMENT_TYPE_SEMICONDUCTOR);

        elements[83] = new PeriodicElement(84, "Po", "Polonium", ELEMENT_TYPE_METALLOIDS);

        elements[84] = new PeriodicElement(85, "At", "Astatine", ELEMENT_TYPE_HALOGENS);
        elements[85] = new PeriodicElement(86, "Rn", "Radon", ELEMENT_TYPE_NOBLE_GASES);
        elements[86] = new PeriodicElement(87, "Fr", "Francium", ELEMENT_TYPE_ALKALI_METALS);
        elements[87] = new PeriodicElement(88, "Ra", "Radium", ELEMENT_TYPE_ALKALINE_EARTH_METALS);


        //Actinoids
        elements[88] = new PeriodicElement(89, "Ac", "Actinium", ELEMENT_TYPE_ACTINOIDS);
        elements[89] = new PeriodicElement(90, "Th", "Thorium", ELEMENT_TYPE_ACTINOIDS);
        elements[90] = new PeriodicElement(91, "Pa", "Protactinium", ELEMENT_TYPE_ACTINOIDS);
        elements[91] = new PeriodicElement(92, "U", "Uranium", ELEMENT_TYPE_ACTINOIDS);
        elements[92] = new PeriodicElement(93, "Np", "Neptunium", ELEMENT_TYPE_ACTINOIDS);
        elements[93] = new PeriodicElement(94, "Pu", "Plutonium", ELEMENT_TYPE_ACTINOIDS);
        elements[94] = new PeriodicElement(95, "Am", "Americium", ELEMENT_TYPE_ACTINOIDS);
        elements[95] = new PeriodicElement(96, "Cm", "Curium", ELEMENT_TYPE_ACTINOIDS);
        elements[96] = new PeriodicElement(97, "Bk", "Berkelium", ELEMENT_TYPE_ACTINOIDS);
        elements[97] = new PeriodicElement(98, "Cf", "Californium", ELEMENT_TYPE_ACTINOIDS);
        elements[98] = new PeriodicElement(99, "Es", "Einsteinium", ELEMENT_TYPE_ACTINOIDS);
        elements[99] = new PeriodicElement(100, "Fm", "Fermium", ELEMENT_TYPE_ACTINOIDS);
        elements[100] = new PeriodicElement(101, "Md", "Mendelevium", ELEMENT_TYPE_ACTINOIDS);
        elements[101] = new PeriodicElement(102, "No", "Nobelium", ELEMENT_TYPE_ACTINOIDS);
        elements[102] = new PeriodicElement(103, "Lr", "Lawrencium", ELEMENT_TYPE_ACTINOIDS);


        // Rf through Cn use the transition-metal code, slots 103 to 111.
        elements[103] = new PeriodicElement(104, "Rf", "Rutherfordium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[104] = new PeriodicElement(105, "Db", "Dubnium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[105] = new PeriodicElement(106, "Sg", "Seaborgium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[106] = new PeriodicElement(107, "Bh", "Bohrium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[107] = new PeriodicElement(108, "Hs", "Hassium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[108] = new PeriodicElement(109, "Mt", "Meitnerium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[109] = new PeriodicElement(110, "Ds", "Darmstadtium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[110] = new PeriodicElement(111, "Rg", "Roentgentium", ELEMENT_TYPE_TRANSITION_METALS);
        elements[111] = new PeriodicElement(112, "Cn", "Copernicum", ELEMENT_TYPE_TRANSITION_METALS);

        // Nh through Lv, slots 112 to 115, use the semiconductor code; slots 116 and 117 then hold
        // Ts and Og, completing all 118 slots.
        elements[112] = new PeriodicElement(113, "Nh", "Nihonium", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[113] = new PeriodicElement(114, "Fl", "Flerovium", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[114] = new PeriodicElement(115, "Mc", "Moscovium", ELEMENT_TYPE_SEMICONDUCTOR);
        elements[115] = new PeriodicElement(116, "Lv", "Livermorium", ELEMENT_TYPE_SEMICONDUCTOR);


        //Halogens
        elements[116] = new PeriodicElement(117, "Ts", "Tennessine", ELEMENT_TYPE_HALOGENS);
        //Noble gases
        elements[117] = new PeriodicElement(118, "Og", "Oganesson", ELEMENT_TYPE_NOBLE_GASES);

    }
}
