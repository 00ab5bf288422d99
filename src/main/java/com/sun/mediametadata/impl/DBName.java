package com.sun.mediametadata.impl;

import com.sun.mediametadata.exceptions.AMSException;
import com.sun.mediametadata.exceptions.DefinitionException;
import com.sun.mediametadata.util.StringSet;

import java.util.Random;

/** Generates a variety of identifiers, such as Index, Table, Column and
 *  Constraint names.
 *
 *  A name is first built directly from its code (for example "i_" or "t_")
 *  followed by the given name. If that is shorter than MIN_NAME_LENGTH,
 *  longer than MAX_NAME_LENGTH or already in use, trial names are built
 *  from the lower cased name (cropped, or padded with random characters)
 *  whose tail is replaced by a random base-36 sequence, until an unused
 *  one is found.
 */
class DBName 
{
  /** If this many names have been generated, then give up.
   */
  private static final int    MAX_REGENERATION_COUNT  = 4000  ;
  
  /** The longest name that is generated directly.
   */
  private static final int    MAX_NAME_LENGTH         = 18    ;

  /** Shorter names are padded with random characters.
   */
  private static final int    MIN_NAME_LENGTH         = 12    ;

  /** Trials replace between 1 and this many trailing characters.
   */
  private static final int    CYCLE_LENGTH            = 6     ;

  private static Random random = new Random();
  
  private int     retries       ;
  
  private String  original      ;
  
  private String  base          ;
  
  private int     extra         ;

  static int constraintCounter = 0;
  
  private DBName(int extra, String original)
    throws AMSException
  {
    this.original = original;
    base = original.toLowerCase();
    this.extra = extra;
    
    // The base is cropped so that the code plus the base fits in MAX_NAME_LENGTH. For example,
    // with the code "i_" (extra 2) at most 16 characters of the base are kept.
    if (base.length() > MAX_NAME_LENGTH - this.extra)
    {
      base = base.substring(0, MAX_NAME_LENGTH - this.extra);
    }
    else if (base.length() < MIN_NAME_LENGTH)
    {
      // Fifteen random characters always pad a base shorter than 12 far enough, and the crop then
      // leaves exactly MIN_NAME_LENGTH characters.
      base = base + sequence(5) + sequence(5) + sequence(5);
      base = base.substring(0, MIN_NAME_LENGTH);
    }
  }
  
  /** Keeps the part of the prefix after its last ".", then
   *  appends "." and the property name.
   */
  static String columnIdentifier(String candidatePrefix, String propertyName)
  {
    String prefix = candidatePrefix;
    while (prefix.indexOf('.') >= 0)
    {
      // Only the segment after the last dot is kept, so "a.b.c" becomes "c".
      prefix = prefix.substring(prefix.indexOf('.') + 1, prefix.length());
    }
    return prefix + "." + propertyName;
  }
  
  static String generateIndex(String candidateName, StringSet otherNames)
    throws AMSException
  {
    return generate("i_", candidateName, otherNames);
  }
  
  static String generateTable(String candidateName, StringSet otherNames)
    throws AMSException
  {
    return generate("t_", candidateName, otherNames);
  }

  static String generateColumn(String attributeRole, String candidateName, StringSet otherNames)
    throws AMSException
  {
    String code = SQL.getColumnCode(attributeRole);
    return generate(code, candidateName, otherNames);
  }
  
  /** Constraint names are prefixed with a global constraint counter.
   */
  static String generateConstraint(String propertyName)
    throws AMSException
  {
    constraintCounter++;
    String candidatePrefix = "k" + Integer.toString(constraintCounter) + "_";
    // Each constraint is checked against a fresh empty set, so distinct constraint names depend on
    // the counter in the prefix alone.
    return generate(candidatePrefix, propertyName, new StringSet());
  }
  
  private static String generate(String candidatePrefix, String candidateName, StringSet otherNames)
    throws AMSException
  {
    String normalized = candidateName.replace('$', '_');
    String candidate = candidatePrefix + normalized;
    // The direct name is used only if it is 12 to 18 characters long and unused. For example, "t_"
    // + "asset" has 7 characters and goes to trials.
    if (    candidate.length() < MIN_NAME_LENGTH 
         || candidate.length() > MAX_NAME_LENGTH
         || otherNames.contains(candidate))
    {
      DBName trialGenerator = new DBName(candidatePrefix.length(), normalized);
      do
      {
        String trial = trialGenerator.trial();
        candidate = candidatePrefix + trial;
      } while (otherNames.contains(candidate));
    }
    // The chosen name is added to otherNames, so later calls that share the set will not produce
    // it again.
    otherNames.union(candidate);
    return candidate;
  }
  
  private String trial()
    throws AMSException
  {
    // Successive trials replace 1, 2, ... 6 trailing characters and then start again at 1.
    int cycle = retries % CYCLE_LENGTH;
    ++cycle;
    ++retries;
    // A name gets at most 4000 trials, and the 4001st call throws.
    if (retries > MAX_REGENERATION_COUNT)
    {
      throw new DefinitionException("DBName.getTrial", "name too similar to other names", original);
    }
    return base.substring(0, base.length() - cycle) + sequence(cycle);
  }
  
  /** Returns a random base-36 number of a 31-bit positive integer,
   *  cropped or zero-padded to the given length.
   */
  private String sequence(int length)
  {    
    // Masking the sign bit keeps the value non-negative, so no "-" appears. The result has at most
    // six base-36 digits, and cropping keeps the leading ones.
    String candidate = Integer.toString(random.nextInt() & 0X7FFFFFFF, 36).toLowerCase();
    if (candidate.length() <= length)
    {
      while (candidate.length() < length)
      {
        candidate = "0" + candidate;
      }
    }
    else
    {
      candidate = candidate.substring(0, length);
    }
    return candidate;
  }  
}
