/*
 * Maps a question with its text and answer options; persisting or removing it does the same to the
 * options in its list.
 */
package eltenix.business.entities;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;

/**
 * A question with its answer options; persisting it saves its options too.
 */
@Entity
public class Question {

	@Id
	@GeneratedValue
	private Integer id;

	private String questionText;

	/**
	 * Inverse side only: an option is linked in the database by its own question field, not by
	 * being in this list.
	 */
	@OneToMany(mappedBy="question", cascade=CascadeType.ALL)
	private List<QuestionOption> options = new ArrayList<QuestionOption>();

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setQuestionText(String questionText) {
		this.questionText = questionText;
	}
	public List<QuestionOption> getOptions() {
		return options;
	}
}
