/*
 * Pairs one question string with its answer string in public mutable fields.
 */
package tv.buka.theclass.base;

public class QuestionInfo {
    public String question;
    public String answer;
}
