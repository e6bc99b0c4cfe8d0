/*
 * Names a relative from a path of step codes. getTerm tries each possible gender for me, rewrites
 * the chain with join until no adjacent pair joins, and looks each resulting comma key up in
 * TERMS. getReverseTerm first inverts every step so the chain runs from the relative back to me,
 * then does the same from the relative's side. The results of every reading go into one
 * insertion-ordered set, so duplicates collapse and terms appear in the order they were first
 * found.
 */
package com.teltenex.calculator.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chinese kinship terms. A relative is a chain of steps from me, such as 爸爸的妈妈 (f, m). The chain
 * is shortened by the rules that join two steps (a brother's father is my father, a father's wife
 * my mother, a father's son my brother or I myself ...), then named from the table. Where my
 * gender or an age order is unknown every possibility is kept, so one chain may give several terms.
 */
public class KinshipRules {

    /**
     * Step codes; joined with commas, they form the keys of TERMS.
     */
    public static final String FATHER = "f";
    public static final String MOTHER = "m";
    public static final String HUSBAND = "h";
    public static final String WIFE = "w";
    public static final String ELDER_BROTHER = "ob";
    public static final String YOUNGER_BROTHER = "lb";
    public static final String ELDER_SISTER = "os";
    public static final String YOUNGER_SISTER = "ls";
    public static final String SON = "s";
    public static final String DAUGHTER = "d";

    private static final int MALE = 1;
    private static final int FEMALE = 2;

    /**
     * The male step codes; genderOf treats every other step as female.
     */
    private static final List<String> MALES = Arrays.asList(FATHER, HUSBAND, ELDER_BROTHER, YOUNGER_BROTHER, SON);
    /**
     * The four sibling steps, which the joining rules treat alike apart from age and gender.
     */
    private static final List<String> SIBLINGS = Arrays.asList(ELDER_BROTHER, YOUNGER_BROTHER, ELDER_SISTER, YOUNGER_SISTER);

    /**
     * Filled once in the static block. A key is a fully reduced chain, and a value may hold
     * several terms split by /, such as 堂哥/堂弟, when the chain does not fix the cousin's age.
     */
    private static final Map<String, String> TERMS = new HashMap<String, String>();

    private static void term(String chain, String name) {
        TERMS.put(chain, name);
    }

    static {
        // The empty key is me, reached when a chain leads back to its start, as a man's father's
        // son does.
        term("", "自己");
        term("f", "爸爸");
        term("m", "妈妈");
        term("h", "老公");
        term("w", "老婆");
        term("ob", "哥哥");
        term("lb", "弟弟");
        term("os", "姐姐");
        term("ls", "妹妹");
        term("s", "儿子");
        term("d", "女儿");
        term("f,f", "爷爷");
        term("f,m", "奶奶");
        term("m,f", "外公");
        term("m,m", "外婆");
        term("f,f,f", "曾祖父");
        term("f,f,m", "曾祖母");
        term("f,m,f", "曾外祖父");
        term("f,m,m", "曾外祖母");
        term("m,f,f", "外曾祖父");
        term("m,f,m", "外曾祖母");
        term("f,f,ob", "伯祖父");
        term("f,f,lb", "叔祖父");
        term("f,ob", "伯父");
        term("f,lb", "叔叔");
        term("f,os", "姑妈");
        term("f,ls", "姑妈");
        term("m,ob", "舅舅");
        term("m,lb", "舅舅");
        term("m,os", "姨妈");
        term("m,ls", "姨妈");
        term("f,ob,w", "伯母");
        term("f,lb,w", "婶婶");
        term("f,os,h", "姑父");
        term("f,ls,h", "姑父");
        term("m,ob,w", "舅妈");
        term("m,lb,w", "舅妈");
        term("m,os,h", "姨父");
        term("m,ls,h", "姨父");
        // Children of the father's brothers are 堂 cousins; the next loop gives 表 for the children
        // of every other aunt or uncle.
        for (String uncle : new String[]{"f,ob", "f,lb"}) {
            term(uncle + ",s", "堂哥/堂弟");
            term(uncle + ",d", "堂姐/堂妹");
        }
        for (String parentSibling : new String[]{"f,os", "f,ls", "m,ob", "m,lb", "m,os", "m,ls"}) {
            term(parentSibling + ",s", "表哥/表弟");
            term(parentSibling + ",d", "表姐/表妹");
        }
        term("ob,w", "嫂子");
        term("lb,w", "弟媳");
        term("os,h", "姐夫");
        term("ls,h", "妹夫");
        term("ob,s", "侄子");
        term("ob,d", "侄女");
        term("lb,s", "侄子");
        term("lb,d", "侄女");
        term("os,s", "外甥");
        term("os,d", "外甥女");
        term("ls,s", "外甥");
        term("ls,d", "外甥女");
        term("s,w", "儿媳");
        term("d,h", "女婿");
        term("s,s", "孙子");
        term("s,d", "孙女");
        term("d,s", "外孙");
        term("d,d", "外孙女");
        term("s,s,s", "曾孙");
        term("s,s,d", "曾孙女");
        term("s,s,w", "孙媳妇");
        term("s,d,h", "孙女婿");
        term("h,f", "公公");
        term("h,m", "婆婆");
        term("w,f", "岳父");
        term("w,m", "岳母");
        term("h,ob", "大伯子");
        term("h,lb", "小叔子");
        term("h,os", "大姑子");
        term("h,ls", "小姑子");
        term("w,ob", "大舅子");
        term("w,lb", "小舅子");
        term("w,os", "大姨子");
        term("w,ls", "小姨子");
        term("h,ob,w", "妯娌");
        term("h,lb,w", "妯娌");
        term("w,os,h", "连襟");
        term("w,ls,h", "连襟");
        term("s,w,f", "亲家公");
        term("s,w,m", "亲家母");
        term("d,h,f", "亲家公");
        term("d,h,m", "亲家母");
    }

    /**
     * What I call the relative at the end of the chain: the terms, "/" between them, or null when
     * the chain names no one or no one in the table.
     */
    public static String getTerm(List<String> chain) {
        Set<String> terms = new LinkedHashSet<String>();
        // Each candidate gender may reduce the chain differently. f,s gives 哥哥/弟弟/自己 for a man but
        // only 哥哥/弟弟 for a woman, and the set merges both readings.
        for (int self : selfGenders(chain)) {
            addTerms(terms, chain, self);
        }
        return join(terms);
    }

    /**
     * What the relative at the end of the chain calls me: the chain walked back, each step turned
     * round by the gender of the one it leads back to.
     */
    public static String getReverseTerm(List<String> chain) {
        Set<String> terms = new LinkedHashSet<String>();
        // An empty chain has no relative and so no reverse term; the loop below also needs a last
        // step to exist.
        if (chain.isEmpty()) {
            return null;
        }
        for (int self : selfGenders(chain)) {
            // Skips genders for which the forward chain names no one, so impossible readings add
            // no reverse terms.
            if (reduce(new ArrayList<String>(chain), self).isEmpty()) {
                continue;
            }
            List<String> back = new ArrayList<String>();
            for (int i = chain.size() - 1; i >= 0; i--) {
                // Each step is inverted by the gender of the person it leads back to, and for the
                // first step that person is me. For example, f read by a woman becomes d, so my
                // father calls me 女儿.
                int gender = i == 0 ? self : genderOf(chain.get(i - 1));
                back.add(inverse(chain.get(i), gender));
            }
            // The reverse chain is reduced with the relative's gender as the new self, taken from
            // the last forward step.
            addTerms(terms, back, genderOf(chain.get(chain.size() - 1)));
        }
        return join(terms);
    }

    private static int[] selfGenders(List<String> chain) {
        // Having a husband fixes me as female, and having a wife fixes me as male; any other first
        // step leaves both genders open.
        if (!chain.isEmpty() && HUSBAND.equals(chain.get(0))) {
            return new int[]{FEMALE};
        }
        if (!chain.isEmpty() && WIFE.equals(chain.get(0))) {
            return new int[]{MALE};
        }
        return new int[]{MALE, FEMALE};
    }

    private static void addTerms(Set<String> terms, List<String> chain, int self) {
        for (String reduced : reduce(new ArrayList<String>(chain), self)) {
            String term = TERMS.get(reduced);
            if (term != null) {
                // Splitting stored multi-term values lets the set drop a term that another reading
                // has already found.
                terms.addAll(Arrays.asList(term.split("/")));
            }
        }
    }

    private static String join(Set<String> terms) {
        if (terms.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String term : terms) {
            builder.append(builder.length() > 0 ? "/" : "").append(term);
        }
        return builder.toString();
    }

    /**
     * All the shortest chains the given one can stand for, as comma-joined keys; none when it
     * names no one (a man's husband, say).
     */
    static Set<String> reduce(List<String> chain, int self) {
        Set<String> result = new LinkedHashSet<String>();
        // A man's husband or a woman's wife names no one; the empty set makes every caller drop
        // this reading.
        for (int i = 0; i < chain.size(); i++) {
            int before = i == 0 ? self : genderOf(chain.get(i - 1));
            if ((HUSBAND.equals(chain.get(i)) && before == MALE) || (WIFE.equals(chain.get(i)) && before == FEMALE)) {
                return result;
            }
        }
        // Only the leftmost pair that joins is rewritten. Each of its replacements is reduced
        // again from scratch and the results are unioned. Every rewrite removes at least one step,
        // so the recursion ends.
        for (int i = 0; i + 1 < chain.size(); i++) {
            // The gender passed is that of the person just before the pair, or mine when the pair
            // starts the chain.
            List<List<String>> joined = join(chain.get(i), chain.get(i + 1), i == 0 ? self : genderOf(chain.get(i - 1)));
            if (joined != null) {
                for (List<String> replacement : joined) {
                    List<String> next = new ArrayList<String>(chain.subList(0, i));
                    next.addAll(replacement);
                    next.addAll(chain.subList(i + 2, chain.size()));
                    result.addAll(reduce(next, self));
                }
                return result;
            }
        }
        // Once no pair joins, the chain itself, joined with commas, is a final key; it is empty
        // when it means me.
        StringBuilder key = new StringBuilder();
        for (String step : chain) {
            key.append(key.length() > 0 ? "," : "").append(step);
        }
        result.add(key.toString());
        return result;
    }

    /**
     * The steps that two steps in a row come to, or null when they stay as they are. An empty
     * replacement leads back to the one before them, whose gender is before.
     */
    private static List<List<String>> join(String first, String second, int before) {
        List<List<String>> result = new ArrayList<List<String>>();
        boolean secondMale = MALES.contains(second);
        // A sibling's parent is the same parent.
        if (SIBLINGS.contains(first) && (FATHER.equals(second) || MOTHER.equals(second))) {
            result.add(Arrays.asList(second));
        } else if (FATHER.equals(first) && WIFE.equals(second)) {
            result.add(Arrays.asList(MOTHER));
        } else if (MOTHER.equals(first) && HUSBAND.equals(second)) {
            result.add(Arrays.asList(FATHER));
        } else if ((HUSBAND.equals(first) && WIFE.equals(second)) || (WIFE.equals(first) && HUSBAND.equals(second))) {
            result.add(new ArrayList<String>());
        } else if ((HUSBAND.equals(first) || WIFE.equals(first)) && (SON.equals(second) || DAUGHTER.equals(second))) {
            result.add(Arrays.asList(second));
        } else if ((SON.equals(first) || DAUGHTER.equals(first)) && SIBLINGS.contains(second)) {
            result.add(Arrays.asList(secondMale ? SON : DAUGHTER));
        } else if ((FATHER.equals(first) || MOTHER.equals(first)) && (SON.equals(second) || DAUGHTER.equals(second))) {
            result.add(Arrays.asList(secondMale ? ELDER_BROTHER : ELDER_SISTER));
            result.add(Arrays.asList(secondMale ? YOUNGER_BROTHER : YOUNGER_SISTER));
            addBack(result, before, secondMale);
        } else if ((SON.equals(first) || DAUGHTER.equals(first)) && (FATHER.equals(second) || MOTHER.equals(second))) {
            boolean father = FATHER.equals(second);
            if ((before == MALE) == father) {
                addBack(result, before, father);
            } else {
                result.add(Arrays.asList(father ? HUSBAND : WIFE));
            }
        } else if (SIBLINGS.contains(first) && SIBLINGS.contains(second)) {
            boolean firstElder = ELDER_BROTHER.equals(first) || ELDER_SISTER.equals(first);
            boolean secondElder = ELDER_BROTHER.equals(second) || ELDER_SISTER.equals(second);
            // When both steps point the same way in age, the second step stands: an elder
            // brother's elder sister is my elder sister. Mixed directions leave the age open, so
            // both orders are kept, plus the person before the pair when the gender matches.
            if (firstElder == secondElder) {
                result.add(Arrays.asList(second));
            } else {
                result.add(Arrays.asList(secondMale ? ELDER_BROTHER : ELDER_SISTER));
                result.add(Arrays.asList(secondMale ? YOUNGER_BROTHER : YOUNGER_SISTER));
                addBack(result, before, secondMale);
            }
        } else {
            // Any other pair stays as it is.
            return null;
        }
        return result;
    }

    /**
     * The two steps can lead back to the one before them when they end at a person of that gender.
     */
    private static void addBack(List<List<String>> result, int before, boolean male) {
        // The pair can lead back to the person before it only when it ends on someone of that
        // person's gender.
        if ((before == MALE) == male) {
            result.add(new ArrayList<String>());
        }
    }

    private static int genderOf(String step) {
        return MALES.contains(step) ? MALE : FEMALE;
    }

    /**
     * The step from the relative back to the one before, whose gender is given.
     */
    private static String inverse(String step, int gender) {
        // The gender is that of the person the step leads back to: a father's step back to a man
        // is son, and back to a woman is daughter.
        boolean male = gender == MALE;
        if (FATHER.equals(step) || MOTHER.equals(step)) {
            return male ? SON : DAUGHTER;
        }
        if (SON.equals(step) || DAUGHTER.equals(step)) {
            return male ? FATHER : MOTHER;
        }
        if (HUSBAND.equals(step)) {
            return WIFE;
        }
        if (WIFE.equals(step)) {
            return HUSBAND;
        }
        // Age reverses: my elder sibling sees me as younger, and the remaining younger steps turn
        // into elder.
        if (ELDER_BROTHER.equals(step) || ELDER_SISTER.equals(step)) {
            return male ? YOUNGER_BROTHER : YOUNGER_SISTER;
        }
        return male ? ELDER_BROTHER : ELDER_SISTER;
    }
}
