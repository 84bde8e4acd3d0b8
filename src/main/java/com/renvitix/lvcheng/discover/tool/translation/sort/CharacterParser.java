/*
 * Turns Chinese text into pinyin for sorting by letter. getSelling walks the string one char at a
 * time and passes each non-ASCII char to convert. convert gets the char's GB2312 code from
 * getGbCode. If that code is in the first-level range, convert finds the pinyin by a reverse scan
 * of the parallel arrays PY_CODE and PY_STR. Chars for which convert returns null are appended
 * unchanged. All fields are static final and nothing modifies them, so the single shared instance
 * holds no changing state.
 */
package com.renvitix.lvcheng.discover.tool.translation.sort;

import java.io.UnsupportedEncodingException;

/**
 * Describe:汉字转拼音，供列表按拼音首字母排序。GB2312 的一级汉字 (B0A1-D7F9) 按拼音顺序排列，
 * PY_CODE 是每个拼音在其中第一个字的编码 (高字节*256+低字节-65536)，一个字的拼音就是编码不大于它的
 * 最后一项。二级汉字按部首排列，无法这样换算，和不在 GB2312 里的字符一样原样保留 (排序时归入 "#")；
 * ASCII 字符也原样保留。例如 "中国" -> "zhongguo"，"A国" -> "Aguo"。
 */
public class CharacterParser {

    /**
     * Charset name passed to String.getBytes. If the platform lacked it, getBytes would throw, and
     * every char would then be kept as it is.
     */
    private static final String GB2312 = "GB2312";
    /** 啊 (B0A1)，一级汉字的第一个 */
    private static final int FIRST_CODE = -20319;
    /** 座 (D7F9)，一级汉字的最后一个 */
    private static final int LAST_CODE = -10247;

    /**
     * FIRST_CODE follows getGbCode's formula: 0xB0*256+0xA1 = 45217, and 45217-65536 = -20319,
     * which equals PY_CODE[0]. LAST_CODE is 0xD7*256+0xF9 = 55289, and 55289-65536 = -10247.
     * Entries ascend, which the reverse scan in convert relies on. Index i pairs with PY_STR[i],
     * so both arrays must keep the same length and order.
     */
    private static final int[] PY_CODE = {
            -20319, -20317, -20304, -20295, -20292, -20283, -20265, -20257, -20242, -20230,
            -20051, -20036, -20032, -20026, -20002, -19990, -19986, -19982, -19976, -19805,
            -19784, -19775, -19774, -19763, -19756, -19751, -19746, -19741, -19739, -19728,
            -19725, -19715, -19540, -19531, -19525, -19515, -19500, -19484, -19479, -19467,
            -19289, -19288, -19281, -19275, -19270, -19263, -19261, -19249, -19243, -19242,
            -19238, -19235, -19227, -19224, -19218, -19212, -19038, -19023, -19018, -19006,
            -19003, -18996, -18977, -18961, -18952, -18783, -18774, -18773, -18763, -18755,
            -18741, -18735, -18731, -18722, -18710, -18697, -18696, -18526, -18518, -18501,
            -18490, -18478, -18463, -18447, -18446, -18239, -18237, -18231, -18220, -18211,
            -18201, -18184, -18183, -18181, -18012, -17997, -17988, -17970, -17964, -17961,
            -17950, -17947, -17931, -17928, -17922, -17759, -17752, -17733, -17730, -17721,
            -17703, -17701, -17697, -17692, -17683, -17676, -17496, -17487, -17482, -17468,
            -17454, -17433, -17427, -17417, -17202, -17185, -16983, -16970, -16942, -16915,
            -16733, -16708, -16706, -16689, -16664, -16657, -16647, -16474, -16470, -16465,
            -16459, -16452, -16448, -16433, -16429, -16427, -16423, -16419, -16412, -16407,
            -16403, -16401, -16393, -16220, -16216, -16212, -16205, -16202, -16187, -16180,
            -16170, -16169, -16158, -16155, -15959, -15958, -15944, -15933, -15920, -15915,
            -15903, -15889, -15878, -15707, -15701, -15667, -15661, -15659, -15652, -15640,
            -15631, -15625, -15454, -15448, -15436, -15435, -15419, -15416, -15408, -15394,
            -15385, -15377, -15375, -15369, -15363, -15362, -15183, -15180, -15165, -15158,
            -15153, -15150, -15149, -15144, -15143, -15141, -15140, -15139, -15128, -15121,
            -15119, -15117, -15110, -15109, -14941, -14937, -14933, -14929, -14928, -14926,
            -14922, -14921, -14914, -14908, -14902, -14894, -14889, -14882, -14873, -14871,
            -14857, -14678, -14674, -14670, -14668, -14663, -14654, -14646, -14645, -14630,
            -14594, -14429, -14407, -14399, -14382, -14379, -14368, -14355, -14353, -14345,
            -14170, -14159, -14151, -14149, -14145, -14140, -14137, -14135, -14125, -14123,
            -14122, -14112, -14109, -14099, -14097, -14094, -14092, -14090, -14087, -14083,
            -13917, -13914, -13910, -13907, -13906, -13905, -13896, -13894, -13878, -13870,
            -13859, -13847, -13831, -13658, -13611, -13601, -13406, -13404, -13400, -13398,
            -13394, -13391, -13387, -13383, -13367, -13359, -13355, -13343, -13340, -13329,
            -13326, -13318, -13147, -13138, -13120, -13107, -13096, -13095, -13091, -13076,
            -13068, -13063, -13060, -12888, -12875, -12871, -12860, -12858, -12852, -12849,
            -12838, -12831, -12829, -12812, -12802, -12607, -12597, -12594, -12585, -12556,
            -12359, -12346, -12320, -12300, -12120, -12099, -12089, -12074, -12067, -12058,
            -12039, -11867, -11861, -11847, -11831, -11798, -11781, -11604, -11589, -11536,
            -11358, -11340, -11339, -11324, -11304, -11097, -11077, -11067, -11055, -11052,
            -11045, -11041, -11038, -11024, -11020, -11019, -11015, -11014, -10838, -10832,
            -10815, -10800, -10790, -10780, -10764, -10587, -10544, -10533, -10519, -10331,
            -10329, -10328, -10322, -10315, -10309, -10307, -10296, -10281, -10274, -10270,
            -10262, -10260, -10256, -10254
    };

    /**
     * PY_STR[i] covers the codes from PY_CODE[i] up to just below PY_CODE[i+1]; the last entry
     * covers everything up to LAST_CODE.
     */
    private static final String[] PY_STR = {
            "a", "ai", "an", "ang", "ao", "ba", "bai", "ban", "bang", "bao", "bei", "ben",
            "beng", "bi", "bian", "biao", "bie", "bin", "bing", "bo", "bu", "ca", "cai", "can",
            "cang", "cao", "ce", "ceng", "cha", "chai", "chan", "chang", "chao", "che", "chen", "cheng",
            "chi", "chong", "chou", "chu", "chuai", "chuan", "chuang", "chui", "chun", "chuo", "ci", "cong",
            "cou", "cu", "cuan", "cui", "cun", "cuo", "da", "dai", "dan", "dang", "dao", "de",
            "deng", "di", "dian", "diao", "die", "ding", "diu", "dong", "dou", "du", "duan", "dui",
            "dun", "duo", "e", "en", "er", "fa", "fan", "fang", "fei", "fen", "feng", "fou",
            "fu", "ga", "gai", "gan", "gang", "gao", "ge", "gei", "gen", "geng", "gong", "gou",
            "gu", "gua", "guai", "guan", "guang", "gui", "gun", "guo", "ha", "hai", "han", "hang",
            "hao", "he", "hei", "hen", "heng", "hong", "hou", "hu", "hua", "huai", "huan", "huang",
            "hui", "hun", "huo", "ji", "jia", "jian", "jiang", "jiao", "jie", "jin", "jing", "jiong",
            "jiu", "ju", "juan", "jue", "jun", "ka", "kai", "kan", "kang", "kao", "ke", "ken",
            "keng", "kong", "kou", "ku", "kua", "kuai", "kuan", "kuang", "kui", "kun", "kuo", "la",
            "lai", "lan", "lang", "lao", "le", "lei", "leng", "li", "lia", "lian", "liang", "liao",
            "lie", "lin", "ling", "liu", "long", "lou", "lu", "luan", "lue", "lun", "luo", "ma",
            "mai", "man", "mang", "mao", "me", "mei", "men", "meng", "mi", "mian", "miao", "mie",
            "min", "ming", "miu", "mo", "mou", "mu", "na", "nai", "nan", "nang", "nao", "ne",
            "nei", "nen", "neng", "ni", "nian", "niang", "niao", "nie", "nin", "ning", "niu", "nong",
            "nu", "nuan", "nue", "nuo", "o", "ou", "pa", "pai", "pan", "pang", "pao", "pei",
            "pen", "peng", "pi", "pian", "piao", "pie", "pin", "ping", "po", "pou", "pu", "qi",
            "qia", "qian", "qiang", "qiao", "qie", "qin", "qing", "qiong", "qiu", "qu", "quan", "que",
            "qun", "ran", "rang", "rao", "re", "ren", "reng", "ri", "rong", "rou", "ru", "ruan",
            "rui", "run", "ruo", "sa", "sai", "san", "sang", "sao", "se", "sen", "seng", "sha",
            "shai", "shan", "shang", "shao", "she", "shen", "sheng", "shi", "shou", "shu", "shua", "shuai",
            "shuan", "shuang", "shui", "shun", "shuo", "si", "song", "sou", "su", "suan", "sui", "sun",
            "suo", "ta", "tai", "tan", "tang", "tao", "te", "teng", "ti", "tian", "tiao", "tie",
            "ting", "tong", "tou", "tu", "tuan", "tui", "tun", "tuo", "wa", "wai", "wan", "wang",
            "wei", "wen", "weng", "wo", "wu", "xi", "xia", "xian", "xiang", "xiao", "xie", "xin",
            "xing", "xiong", "xiu", "xu", "xuan", "xue", "xun", "ya", "yan", "yang", "yao", "ye",
            "yi", "yin", "ying", "yo", "yong", "you", "yu", "yuan", "yue", "yun", "za", "zai",
            "zan", "zang", "zao", "ze", "zei", "zen", "zeng", "zha", "zhai", "zhan", "zhang", "zhao",
            "zhe", "zhen", "zheng", "zhi", "zhong", "zhou", "zhu", "zhua", "zhuai", "zhuan", "zhuang", "zhui",
            "zhun", "zhuo", "zi", "zong", "zou", "zu", "zuan", "zui", "zun", "zuo"
    };

    /**
     * Created eagerly when the class loads; with the private constructor below, this is the only
     * instance.
     */
    private static final CharacterParser characterParser = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * 把字符串中的一级汉字换成拼音 (小写、不带声调)，其它字符不变。
     */
    public String getSelling(String chs) {
        // A null input gives an empty string rather than throwing.
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            // Checking c < 128 first skips the encoding call for ASCII, which convert would reject
            // anyway.
            String pinyin = c < 128 ? null : convert(c);
            if (pinyin != null) {
                buffer.append(pinyin);
            } else {
                buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * 一个汉字的拼音；不是一级汉字时返回 null。
     */
    private String convert(char c) {
        int code = getGbCode(c);
        // Out-of-range codes give null. This covers the 0 that getGbCode returns for unusable
        // chars and the second-level codes above LAST_CODE. Because 0 > LAST_CODE, the upper bound
        // is the check that rejects 0.
        if (code < FIRST_CODE || code > LAST_CODE) {
            return null;
        }
        // The last entry not greater than code marks the start of code's syllable block. Example:
        // code -10247 (LAST_CODE) stops at the final entry -10254 and gives "zuo"; code -20319
        // runs down to index 0 and gives "a". Since any in-range code is at least FIRST_CODE =
        // PY_CODE[0], the scan always finds an entry, and the null after the loop is never
        // reached.
        for (int i = PY_CODE.length - 1; i >= 0; i--) {
            if (PY_CODE[i] <= code) {
                return PY_STR[i];
            }
        }
        return null;
    }

    /**
     * 字符的 GB2312 编码 (双字节字符为 高字节*256+低字节-65536，是负数)；单字节或无法编码时返回 0。
     */
    private int getGbCode(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes(GB2312);
            // Only a two-byte result is treated as a character code; anything else, such as a
            // single byte, gives 0.
            if (bytes.length == 2) {
                // Masking with 0xff undoes Java's signed bytes: 0xB0 is held as -80, and without
                // the mask it would sign-extend and corrupt the shift. Subtracting 65536 moves
                // two-byte codes into the negative range that PY_CODE uses.
                return (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff)) - 65536;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
