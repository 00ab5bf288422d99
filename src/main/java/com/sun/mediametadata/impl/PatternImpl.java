package com.sun.mediametadata.impl;

import com.sun.mediametadata.api.Pattern;
import com.sun.mediametadata.api.PatternTooComplexException;
import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.Escaper;

import java.util.Vector;

/**
 * Recommended way to create a pattern from
 * grammar and convert it to WHERE clause arguments.
 */
public class PatternImpl extends Pattern
{
    private static final int MAX_EXPLODE_FACTOR = 8000;


    /**
     * create from a pattern.(see interface specification)
     * @param pattern a pattern constructed from some other grammar or programmatically
     * @param wantEscape if true, backslash is the escape character
     * @exception AMSException
     */
    public PatternImpl (Pattern pattern, boolean wantEscape) throws AMSException
    {
        concatPatternLiteral (pattern.toGrammar(), wantEscape);
    }


    /**
     * extract the pattern into a WHERE clause argument (see interface documentation)
     * @param columnName
     * @param patternMatches if true the LIKE patterns are joined with AND, otherwise with OR
     * @exception AMSException
     */
    public String toSQL (String columnName, boolean patternMatches) throws AMSException
    {
        // A pattern may be complex, pattern is broken into one or
        // more "almost-SQL-LIKE patterns".  An almost-SQL-LIKE pattern can
        // be converted to SQL here, since all '%' and '_' have already been
        // excluded.

        String types = getComponentTypes();
        String strings = getComponentStrings();
        String lengths = getComponentLengths();
        if (explodeFactor(types, strings, lengths) > MAX_EXPLODE_FACTOR) throw new PatternTooComplexException("PatternImpl.toSQL");

        // first, expand bracket lists
        PatternUnitVector explodedV = new PatternUnitVector();
        explodeBrackets ("", "", "", types, strings, lengths, explodedV);

        // then, expand hat lists
        Vector vector = new Vector();
		for (int i = 0; i < explodedV.size(); ++ i)
		{
            PatternUnit u = explodedV.elementAt(i);
            AlmostLikeSet like1 = new AlmostLikeSet(closestPattern(u.types, u.strings, u.lengths));
            explodeHats ("", "", "", u.types, u.strings, u.lengths, like1);
            vector.addElement (like1);
		}

        // combine all the LIKE patterns
        AlmostLikeSet likes [] = new AlmostLikeSet[vector.size()];
        vector.copyInto(likes);
        if (likes.length == 0) throw new UnknownException ("PatternImpl.toSQL", "bad explosion");

        String result = (likes[0]).toSQL(columnName, patternMatches);
        for (int i = 1;  i < likes.length;  ++i)
        {
            result = result + (patternMatches? " AND " : " OR ") + (likes[i]).toSQL(columnName, patternMatches);
        }
        return "(" + result + ")";
    }


    private static int explodeFactor (String types, String strings, String lengths) throws AMSException
    {
        int factor = 1;
        int listSum = 0;

        while (types.length() > 0)
        {
            char type = types.charAt(0);
            int nextLength = Pattern.nextLength (lengths);
            String string = nextLength==0 ? "" : strings.substring(0, nextLength);
            types = types.substring (1, types.length());
            strings = strings.substring (nextLength, strings.length());
            lengths = Pattern.skipLength (lengths);

            if (type == MATCH_LIST)
            {
                factor *= string.length();
            }
            else if (type == MATCH_ONE_EXCEPT || type == MATCH_MANY_EXCEPT)
            {
                listSum += 1 + string.length();
            }
        }

        if (listSum > 0) factor *= listSum;
        return factor;
    }


    /*
     * escapes '%', '_', and '[' for use in SQL LIKE syntax
     */
    static String escapeIt (String src) throws AMSException
    {
        String escapeChars = "'\\%_[";
        String escapeString = "'\\\\\\\\";
        Escaper escaper = new Escaper (escapeChars, escapeString);
        return escaper.convert(src);
    }

    /*
     * returns closest SQL LIKE pattern excluding '%', '_'
     */
    static String closestPattern (String types, String strings, String lengths) throws AMSException
    {
        StringBuffer pattern = new StringBuffer();
        while (types.length() > 0)
        {
            char type = types.charAt(0);
            int nextLength = Pattern.nextLength (lengths);
            String string = nextLength==0 ? "" : strings.substring(0, nextLength);
            types = types.substring (1, types.length());
            strings = strings.substring (nextLength, strings.length());
            lengths = Pattern.skipLength (lengths);

            if (type == MATCH_STRING)
            {
                pattern.append (escapeIt(string));
            }
            else if (type == MATCH_MANY || type == MATCH_MANY_EXCEPT)
            {
                pattern.append ("%");
            }
            else if (type == MATCH_ONE || type == MATCH_ONE_EXCEPT)
            {
                pattern.append ("_");
            }
            else if (type == MATCH_LIST)
            {
                pattern.append ("[" + new Escaper("]\\").convert(string) + "}");
            }
        }
        return pattern.toString();
    }


    /*
     * uses depth-first exhaustive method to expand "^" to a group of "_%[" patterns.
     * Works only on strings which already have '[' and '}' expanded.
     *
     * prefix:         the already swelled portion of the pattern, so far
     * prefixStrings:  the strings that comprise prefix
     * prefixLengths:  the lengths of the prefixStrings: one for each segment
     * toExplode:      the (remaining) pattern being explored; it is root of everything _below_ the current node
     * reStrings:      the strings that comprise toExplode
     * reLengths:      the lengths of the reStrings
     * like:           collects the generated LIKE patterns
     */
    static void explodeHats (String prefix, String prefixStrings, String prefixLengths, String toExplode, String reStrings, String reLengths, AlmostLikeSet like)
            throws AMSException{
        // termination
        if (toExplode.length() == 0)return;

        // get next component
        char type = toExplode.charAt(0);
        int nextLength = Pattern.nextLength (reLengths);
        String reString = nextLength==0 ? "" : reStrings.substring(0, nextLength);
        String re = toExplode.substring (1, toExplode.length());
        reStrings = reStrings.substring (nextLength, reStrings.length());
        reLengths = Pattern.skipLength (reLengths);

        // need to be able to break down hat to "_%["?
        if (type == MATCH_ONE_EXCEPT)
        {
            for (int i = 0;  i < reString.length();  ++i)
            {
                String s1 = closestPattern (prefix, prefixStrings, prefixLengths);
                String re1 = closestPattern (re, reStrings, reLengths);
                like.addElement (s1 + escapeIt(reString.charAt(i) + "") + re1);
            }
        }
        else if (type == MATCH_MANY_EXCEPT)
        {
            for (int i = 0;  i < reString.length();  ++i)
            {
                String s1 = closestPattern (prefix, prefixStrings, prefixLengths);
                String re1 = closestPattern (re, reStrings, reLengths);
                like.addElement (s1 + "%" + escapeIt(reString.charAt(i) + "") + "%" + re1);
            }
        }

        // pass down one generation if any more string components
        explodeHats (prefix + type, prefixStrings + reString, prefixLengths + nextLength + ",", re, reStrings, reLengths, like);
    }


    /*
     * uses depth-first exhaustive technique to expand "[]" patterns.
     *
     * The "toExplode" argument is a branch tip.  The "prefix" argument
     * accumulates the already expanded section of the pattern.  When a complete
     * pattern has been assembled, it is added to the "exploded" vector.
     *
     * prefix:         the already swelled portion of the pattern, so far
     * prefixStrings:  the strings that comprise prefix
     * prefixLengths:  the lengths of the prefixStrings: one for each segment
     * toExplode:      the (remaining) pattern being explored; it is root of everything _below_ the current node
     * reStrings:      the strings that comprise toExplode
     * reLengths:      the lengths of the reStrings
     */
    static void explodeBrackets (String prefix, String prefixStrings, String prefixLengths, String toExplode, String reStrings, String reLengths, PatternUnitVector exploded)
            throws AMSException
    {
        // termination
        if (toExplode.length() == 0)
        {
            exploded.addElement (new PatternUnit(prefix, prefixStrings, prefixLengths));
            return;
        }

        // get next component
        char type = toExplode.charAt(0);
        int nextLength = Pattern.nextLength (reLengths);
        String reString = nextLength==0 ? "" : reStrings.substring(0, nextLength);
        String re = toExplode.substring (1, toExplode.length());
        reStrings = reStrings.substring (nextLength, reStrings.length());
        reLengths = Pattern.skipLength (reLengths);

        // possible choices for next component:
        if (type == MATCH_LIST)
        {
            for (int i = 0;  i < reString.length();  ++i)
            {
                explodeBrackets (prefix+MATCH_STRING, prefixStrings+reString.charAt(i), prefixLengths + "1,", re, reStrings, reLengths, exploded);
            }
        }
        else
        {
            explodeBrackets (prefix + type, prefixStrings + reString, prefixLengths + nextLength + ",", re, reStrings, reLengths, exploded);
        }
    }
}
