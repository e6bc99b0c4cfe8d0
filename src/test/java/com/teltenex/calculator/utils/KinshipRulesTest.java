/*
 * Checks KinshipRules on chains of step codes. getTerm names the relative a chain reaches, and
 * getReverseTerm walks the chain back by each person's gender. Each gives every possible term
 * joined by "/" when the chain leaves a choice open, and null for the chains in the last test.
 */
package com.teltenex.calculator.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class KinshipRulesTest {

    /**
     * Arrays.asList gives a fixed-size list over the arguments, so a rule that tried to add to or
     * remove from a chain would throw UnsupportedOperationException.
     */
    private static List<String> chain(String... steps) {
        return Arrays.asList(steps);
    }

    @Test
    public void stepsThatMeetJoinIntoOneRelative() {
        assertEquals("妈妈", KinshipRules.getTerm(chain("f", "w")));
        assertEquals("奶奶", KinshipRules.getTerm(chain("os", "ob", "f", "m")));
        // a grandfather's son is an uncle or my father; a father's son my brother or I
        assertEquals("伯父/叔叔/爸爸", KinshipRules.getTerm(chain("f", "f", "s")));
        assertEquals("哥哥/弟弟/自己", KinshipRules.getTerm(chain("f", "s")));
        // a son's mother depends on my gender; a wife says it is me who is male
        assertEquals("老婆/自己", KinshipRules.getTerm(chain("s", "m")));
        assertEquals("老婆", KinshipRules.getTerm(chain("w", "s", "m")));
    }

    @Test
    public void theReverseWalksTheChainBackByEachOnesGender() {
        assertEquals("外甥/外甥女", KinshipRules.getReverseTerm(chain("m", "ob")));
        assertEquals("儿媳", KinshipRules.getReverseTerm(chain("h", "m")));
        assertEquals("叔叔/姑妈", KinshipRules.getReverseTerm(chain("ob", "s")));
    }

    @Test
    public void aChainThatNamesNoOneHasNoTerm() {
        assertNull(KinshipRules.getTerm(chain("f", "h")));
        assertNull(KinshipRules.getReverseTerm(chain("f", "h")));
        assertNull(KinshipRules.getTerm(chain("s", "s", "s", "s", "s")));
    }
}
