/*
 * Maps one answer option with its text and correctness flag.
 */
package eltenix.business.entities;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;

/**
 * One answer option of a question.
 */
@Entity
public class QuestionOption {

	@Id
	@GeneratedValue
	private Integer id;

	private String optionText;

	private boolean correct;

	/**
	 * Owning side of the link: setQuestion decides the question_id column written for this option.
	 */
	@ManyToOne
	private Question question;

	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}
	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
	public void setQuestion(Question question) {
		this.question = question;
	}
}
