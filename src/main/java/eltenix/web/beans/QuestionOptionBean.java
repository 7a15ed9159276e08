package eltenix.web.beans;

import java.util.List;

/**
 * One option row of the add-question form.
 */
public class QuestionOptionBean {

	private List<QuestionOptionBean> options;

	private int id;

	private String optionText;

	private boolean correct;

	/**
	 * Pass the same list this row is stored in. getIndex searches it by identity and gives -1
	 * until the row is added.
	 */
	public QuestionOptionBean(List<QuestionOptionBean> options) {
		this.options = options;
	}

	// The row's position in the shared list, right after removals too.
	public int getIndex() {
		return options.indexOf(this);
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOptionText() {
		return optionText;
	}
	public void setOptionText(String optionText) {
		this.optionText = optionText;
	}
	public boolean isCorrect() {
		return correct;
	}
	public void setCorrect(boolean correct) {
		this.correct = correct;
	}
}
