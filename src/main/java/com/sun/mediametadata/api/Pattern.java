package com.sun.mediametadata.api;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.ArgumentException;
import com.sun.mediametadata.exceptions.SyntaxException;
import com.sun.mediametadata.exceptions.UnknownException;
import com.sun.mediametadata.util.Escaper;
import com.sun.mediametadata.util.SmartTokenizer;

import java.util.Hashtable;

/**
 * A Pattern object is a list of typed members.  The allowed member types
 * are:  literal string, match one, match many, match one of a list,
 * match one except a list, and match many except a list.
 * Each Pattern component is sequenced by concatenation, so a Pattern
 * object uses 'concat' rather than 'add' for its methods.
 * When case is ignored, lower case patterns match upper case strings
 * and visa versa.
 */
public class Pattern  {

  /*
   * A Pattern object is a list of components.  Each component has a
   * type and a specifier.  The types are represented by digit
   * character constants.
   *
   * The Pattern object keeps its components in three Strings:
   * componentTypes, componentStrings and componentLengths, the latter
   * holding comma terminated lengths of each component's string.
   */

  protected final static Character MATCH_STRING   = new Character('0');
  /**
   * Each type is one digit character, so componentTypes holds exactly one character per component.
   */
  protected final static Character MATCH_ONE      = new Character('1');
  protected final static Character MATCH_MANY     = new Character('2');
  protected final static Character MATCH_LIST     = new Character('3');
  protected final static Character MATCH_ONE_EXCEPT  = new Character('4');
  protected final static Character MATCH_MANY_EXCEPT = new Character('5');

  /**
   * These three strings stay in step. Match-one and match-many add a "0," length and no text. For
   * example, startsWith("ab") gives types "02", lengths "2,0," and strings "ab".
   */
  private String componentLengths = "";
  private String componentStrings = "";
  private String componentTypes = "";

  protected Pattern() {
  }

/**
 * Creates a Pattern object from a pattern literal.  Quotations in the
 * literal are escaped before it is parsed.
 *
 * @param pathLiteral             the pattern text.
 * @exception AMSException        AMS Internal error.
 */
  public Pattern(String pathLiteral) throws AMSException {
    // Quotes are escaped so that, if concatPatternLiteral wraps the text in quotes, they are read
    // as ordinary characters.
    String text = new Escaper("'\"").convert(pathLiteral);
    concatPatternLiteral(text, false);
  }

/**
 * Creates a Pattern object that matches exactly the given literal.
 *
 * @param pathLiteral             a literal matched as the whole string.
 * @exception AMSException        AMS Internal error.
 */
  public static Pattern is(String pathLiteral) throws AMSException {
    // These factories use concatLiteral, so '%', '_', '^' and '[' in the argument are matched
    // literally and not parsed as wildcards.
    return new Pattern().concatLiteral(pathLiteral, false);
  }

/**
 * Creates a Pattern object from a literal contained inside any other string.
 *
 * @param pathLiteral             a literal matched anywhere in the string.
 * @exception AMSException        AMS Internal error.
 */
  public static Pattern contains(String pathLiteral) throws AMSException {
    // An empty literal adds no component, which leaves two match-many components.
    return new Pattern().concatMatchMany()
      .concatLiteral(pathLiteral, false).concatMatchMany();
  }

/**
 * Creates a Pattern object from a literal used to match prefix of a string.
 *
 * @param pathLiteral             a literal to be used in front of the string.
 * @exception AMSException        AMS Internal error.
 */
  public static Pattern startsWith(String pathLiteral) throws AMSException {
    return new Pattern().concatLiteral(pathLiteral, false).concatMatchMany();
  }

/**
 * Creates a Pattern object from a literal used to match suffix of a string.
 *
 * @param pathLiteral             a literal to be used in back of the string.
 * @exception AMSException        AMS Internal error.
 */
  public static Pattern endsWith(String pathLiteral) throws AMSException {
    return new Pattern().concatMatchMany().concatLiteral(pathLiteral, false);
  }

  protected Pattern(SmartTokenizer st) throws AMSException {
    doConcatPatternLiteral(st, false);
  }

  protected String getComponentLengths() {
    return componentLengths;
  }

  protected String getComponentStrings() {
    return componentStrings;
  }

  protected String getComponentTypes() {
    return componentTypes;
  }

  /**
   * Concatenates a pattern literal, quoting it if it is not yet quoted.
   *
   * @param literal         pattern specifier, optionally surrounded by quotations.
   * @param ignoreCase      match upper or lower case strings.
   * @return      Answers with a Pattern object.
   * @exception AMSException   AMS Internal error.
   */
  protected Pattern concatPatternLiteral(
    String literal, boolean ignoreCase) throws AMSException {
    SmartTokenizer st = new SmartTokenizer(literal);
    st.skipStandardWhitespace();
    // Text that already starts with a quote is parsed as it stands. Otherwise it is wrapped in
    // single quotes, and a single quote inside it then ends the literal early.
    String quote = st.peekChars(1);
    if (quote.equals("'") || quote.equals("\"")) {
      doConcatPatternLiteral(st, ignoreCase);
    } else {
      st = new SmartTokenizer("'" + literal + "'");
      doConcatPatternLiteral(st, ignoreCase);
    }
    st.skipStandardWhitespace();
    // Only whitespace may follow the closing quote. Anything else is reported as extra characters.
    if (st.count() > 0) {
      throw new SyntaxException("Pattern.concatPatternLiteral",
        "extra characters", st.getAccumulation() + st.peekChars(1));
    }
    return this;
  }

  /**
   * Concatenates a fully decoded string.
   */
  protected Pattern concatLiteral(String literal, boolean ignoreCase) throws AMSException {
    doConcatLiteral(literal, ignoreCase);
    return this;
  }

  /**
   * A pattern component that match a single character regardless of its value.
   */
  private Pattern concatMatchOne() {
    componentTypes = componentTypes + MATCH_ONE;
    componentLengths = componentLengths + "0,";
    return this;
  }

  /**
   * A pattern component that match many characters regardless of their value.
   */
  private Pattern concatMatchMany() {
    componentTypes = componentTypes + MATCH_MANY;
    componentLengths = componentLengths + "0,";
    return this;
  }

  /**
   * A pattern component that match one character in the listSpecifier.
   */
  private Pattern concatMatchList(
    String listSpecifier, boolean ignoreCase) throws AMSException {
    doConcatList(MATCH_LIST, listSpecifier, ignoreCase);
    return this;
  }

  private void doConcatLiteral(
    String literal, boolean ignoreCase) throws AMSException {
    // An empty literal adds no component, not even a zero-length string.
    if (literal.length() <= 0) { return; }
    try {
      if (!ignoreCase) {
        componentTypes = componentTypes + MATCH_STRING;
        componentStrings = componentStrings + literal;
        componentLengths = componentLengths +
          String.valueOf(literal.length()) + ',';
        return;
      }
      // Ignoring case turns each character into a one-of list of itself, its lower case and its
      // upper case. For example, "a" gives the list "aA" after duplicates are removed.
      for (int i = 0; i < literal.length(); i++) {
        String nextChar = literal.substring(i, i + 1);
        String listSpec = nextChar + nextChar.toLowerCase() +
          nextChar.toUpperCase();
        doConcatList(MATCH_LIST, listSpec, false);
      }
    } catch (AMSException ims) {
      throw ims;
    } catch (Exception any) {
      throw new UnknownException("Pattern.doConcatLiteral", any);
    }
  }

  private void doConcatList(
    Character matchType, String listSpecifier, boolean ignoreCase) throws AMSException {
    // Every list component therefore holds at least one character.
    if (listSpecifier.length() == 0) {
      throw new ArgumentException("Pattern.doConcatList", "empty match list");
    }
    try {
      //Determine the list characters.
      Hashtable charSet = new Hashtable();                 //clean duplicates
      String    charData = "";                             //format the data
      String    caseData = "";                             //both cases of each char
      for (int i = 0; i < listSpecifier.length(); i++) {
        String nextChar = listSpecifier.substring(i, i + 1);
        // Hashtable.put returns null only the first time a character is seen. As a result,
        // charData keeps first occurrences in order, so "abca" becomes "abc".
        Object intern = charSet.put(nextChar, nextChar);
        if (intern == null) {
          charData = charData + nextChar;
        }
        // caseData keeps duplicates because the recursive call removes them. For example, "aB"
        // gives "aaABbB", which becomes "aABb".
        if (ignoreCase) {
          caseData =
            caseData + nextChar + nextChar.toLowerCase() + nextChar.toUpperCase();
        }
      }
      if (ignoreCase) {
        doConcatList(matchType, caseData, false);
        return;
      }
      //Create a match one or a match list component
      componentTypes = componentTypes + matchType;
      componentLengths = componentLengths +
        (String.valueOf(charData.length()) + ',');
      componentStrings = componentStrings + charData;
    } catch (AMSException ims) {
      throw ims;
    } catch (Exception any) {
      throw new UnknownException("Pattern.doConcatList", any);
    }
  }


  /**
   * Answer with a printable string for this pattern.
   *
   * @returns string  representation of a Pattern object.
   */
  public String toString() {
    try {
      return toPattern();
    } catch (AMSException any) {
      // If toPattern fails, Object's string is returned, so toString never throws.
      return super.toString();
    }
  }

  /**
   * @return Answers with the list specifier read from the tokenizer up to
   *         the terminator.
   */
  private String parseEnclosedList(
    SmartTokenizer st, char terminator) throws AMSException {
    String listSpecifier = "";
    // Inside a list only the backslash and the terminator are special. '%', '_' and '[' are stored
    // as plain characters.
    st.resetWildcards("\\" + terminator);
    while (true) {
      String token = st.nextToken();
      // An empty token means the input ran out before the terminator.
      if (token.length() == 0) {
        throw new SyntaxException("Pattern.parseEnclosedList",
          "unterminated list", st.getAccumulation());
      }
      if (!st.wasWildcard()) {
        listSpecifier = listSpecifier + token;
        continue;
      }
      char wildcard = token.charAt(0);
      if (wildcard == '\\') {
        // A backslash takes the next character literally, so "\]" puts ']' in the list.
        listSpecifier = listSpecifier + seekingOne(st, "escaped char missing");
        continue;
      }
      if (wildcard != terminator) {
        throw new UnknownException("Pattern.parseEnclosedList",
          "tokenizer error");
      }
      break;
    }
    return listSpecifier;
  }

  private static String seekingOne(
    SmartTokenizer st, String diagnostics) throws AMSException {
    // A backslash at the end of the input has nothing to escape and is a syntax error.
    if (st.count() == 0) {
      throw new SyntaxException(
        "Pattern.seekingOne", diagnostics, st.getAccumulation());
    }
    return st.nextChars(1);
  }

  /*
   * Parses a quoted pattern literal from the tokenizer and concatenates
   * its components.  On error the components are restored.
   */
  protected void doConcatPatternLiteral(
    SmartTokenizer st, boolean ignoreCase) throws AMSException {
    // These are saved so that a failed parse removes any components it had already appended.
    String oldST = componentTypes;
    String oldS = componentStrings;
    String oldL = componentLengths;
    try {
      st.skipStandardWhitespace();
      if (st.count() == 0) {
        throw new SyntaxException(
          "Pattern.seekingOne", "not a string literal", st.getAccumulation());
      }
      String nextC = st.nextChars(1);
      char quote = nextC.charAt(0);
      if ((quote != '\'') && (quote != '"')) {
        throw new SyntaxException(
          "Pattern.doConcatPatternLiteral", "not a string literal", st.getAccumulation());
      }
      // Only the opening quote character ends the literal. The other quote character is ordinary
      // text.
      String wildcard = quote + "\\_%^[";
      st.resetWildcards(wildcard, "");
      String componentAccum = "";
      while (true) {
        String token = st.nextToken();
        if (token.length() == 0) {
          throw new SyntaxException("Pattern.doConcatPatternLiteral",
            "unterminated pattern literal", st.getAccumulation());
        }
        if (!st.wasWildcard()) {
          componentAccum = componentAccum + token;
          continue;
        }
        char wildcardChar = token.charAt(0);
        if (wildcardChar == quote) {
          // The closing quote flushes pending text and stops. Trailing input is left for the
          // caller to check.
          doConcatLiteral(componentAccum, ignoreCase);
          return;
        }
        if (wildcardChar == '\\') {
          componentAccum =
            componentAccum + seekingOne(st, "escaped char missing");
          continue;
        }
        // Pending text is flushed first so that components keep the order of the input.
        doConcatLiteral(componentAccum, ignoreCase);
        componentAccum = "";
        if (wildcardChar == '_') {
          concatMatchOne();
        } else if (wildcardChar == '%') {
          concatMatchMany();
        } else if (wildcardChar == '[') {
          String listSpecifier = parseEnclosedList(st, ']');
          doConcatList(MATCH_LIST, listSpecifier, ignoreCase);
        } else if (wildcardChar == '^') {
          if (st.count() == 0) {
            throw new SyntaxException("Pattern.seekingOne",
              "hat pattern incomplete", st.getAccumulation());
          }
          // A '^' must be followed by '[' (one character not in the list) or '{' (many characters
          // not in the list).
          char patternType = st.nextChars(1).charAt(0);
          if (patternType == '[') {
            String listSpecifier = parseEnclosedList(st, ']');
            doConcatList(MATCH_ONE_EXCEPT, listSpecifier, ignoreCase);
          } else if (patternType == '{') {
            String listSpecifier = parseEnclosedList(st, '}');
            doConcatList(MATCH_MANY_EXCEPT, listSpecifier, ignoreCase);
          } else {
            throw new SyntaxException("Pattern.doConcatPatternLiteral",
              "invalid hat sequence", st.getAccumulation());
          }
        } else {
          throw new UnknownException("Pattern.doConcatPatternLiteral",
            "wildcard error");
        }
        // The wildcards are restored because parseEnclosedList replaced them.
        st.resetWildcards(wildcard, "");
      }
    } catch (AMSException ims) {
      componentTypes = oldST;
      componentStrings = oldS;
      componentLengths = oldL;
      throw ims;
    } catch (Exception any) {
      componentTypes = oldST;
      componentStrings = oldS;
      componentLengths = oldL;
      throw new UnknownException("Pattern.doConcatPatternLiteral", any);
    }
  }

  /**
   * Answer with a grammar string for this pattern.
   *
   * @return        a grammar string.
   * @exception  AMSException   AMS error.
   */
  public String toGrammar() throws AMSException {
    // The output is the quoted form of toPattern, with quotes escaped as the constructor expects.
    String textLit = new Escaper("'\"").convert(toPattern());
    return "'" + textLit + "'";
  }

  /**
   * Answer with a grammar string for this pattern without surrounding quotes.
   *
   * @return        a grammar string.
   * @exception  AMSException   AMS error.
   */
  public String toPattern() throws AMSException {
    try {
      String result = "";
      String typeString = componentTypes;
      String stringString = componentStrings;
      String lengthString = componentLengths;
      // Each pass consumes one type, one length and that many string characters. Types "02",
      // lengths "2,0," and strings "ab" give "ab%".
      for (int i = typeString.length(); i > 0; i--) {
        char nextType = typeString.charAt(0);
        typeString = typeString.substring(1, typeString.length());
        int nextLength = nextLength(lengthString);
        lengthString = skipLength(lengthString);
        String nextString = stringString.substring(0, nextLength);
        stringString = stringString.substring(nextLength, stringString.length());
        if (nextType == MATCH_STRING.charValue()) {
          // Wildcard characters inside literal text are escaped so that parsing the result gives
          // the same components.
          result += new Escaper("%_^[\\").convert(nextString);
        } else if (nextType == MATCH_ONE.charValue()) {
          result += '_';
        } else if (nextType == MATCH_MANY.charValue()) {
          result += '%';
        } else if (nextType == MATCH_LIST.charValue()) {
          // Inside brackets only the backslash and the closing bracket need escaping, matching
          // what parseEnclosedList treats as special.
          result += '[' + new Escaper("\\]").convert(nextString) + ']';
        } else if (nextType == MATCH_ONE_EXCEPT.charValue()) {
          result += "^[" + new Escaper("\\]").convert(nextString) + ']';
        } else if (nextType == MATCH_MANY_EXCEPT.charValue()) {
          result += "^{" + new Escaper("\\}").convert(nextString) + '}';
        } else {
          throw new UnknownException("Pattern.toGrammar", "unknown type");
        }
      }
      return result;
    } catch (Exception any) {
      throw new UnknownException("Pattern.toGrammar", any);
    }
  }

  /**
   * This reads the number before the first comma, so "12,0," gives 12.
   */
  protected static int nextLength(String componentLengths) {           //extract
    String lengthSpecifier = componentLengths .substring(0,componentLengths .indexOf(','));
    return Integer.parseInt(lengthSpecifier);
  }

  protected static String skipLength(String componentLengths) throws AMSException { //reduce
    // This drops the first length and its comma, so "12,0," becomes "0,".
    return componentLengths.substring(componentLengths.indexOf(',')+1,componentLengths.length());
  }

}
