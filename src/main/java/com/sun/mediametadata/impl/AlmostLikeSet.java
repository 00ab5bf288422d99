/*
 * Holds one main pattern plus a list of further patterns for a single column, and renders them as
 * one parenthesized SQL condition.
 */
package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;

import java.util.Vector;

class AlmostLikeSet {
    String like;
    Vector notlike;
    AlmostLikeSet(String like) throws AMSException {
        this.like = like;
        this.notlike = new Vector();
    }
    /**
     * Renders the main pattern with the given polarity, then joins each added pattern with the
     * opposite polarity, using OR when positive is true and AND otherwise.
     */
    String toSQL(String column, boolean positive) throws AMSException {
        String all = AlmostLikeSet.toSQL(column, this.like, positive);
        for (int i = 0; i < notlike.size(); i++) {
            all += (positive ? " OR " : " AND ") + 
                AlmostLikeSet.toSQL(column, (String)notlike.elementAt(i), ! positive);
        }
        return("(" + all + ")");
    }
    private static String toSQL(String column, String like, boolean positive)
    throws AMSException {
        // A pattern containing a backslash, _, % or [ uses the LIKE forms, otherwise the equality
        // forms; ESCAPE is added only for a backslash. Column c, pattern "a%", positive true gives
        // "(c NOT LIKE '*a%')" plus a newline.
        boolean escape = like.indexOf('\\') >= 0;
        boolean anyLike = like.indexOf('\\') >= 0
            || like.indexOf('_') >= 0 
            || like.indexOf('%') >= 0
            || like.indexOf('[') >= 0;
        String operator = positive
            ? (anyLike ? " NOT LIKE " : " <> ")
            : (anyLike ? " LIKE " : " = ");
        String escapeString = escape ? " ESCAPE '\\'" : "";
        String result = column + operator
            + "'" + (like == null 
                     ? null 
                     : ("*" + like)) + "'"
            + escapeString;
        return("(" + result + ")\n");
    }
    void addElement(String notLikeItem) {
        notlike.addElement(notLikeItem);
    }
}
