/*
 * Stateless session bean that saves a new question with the injected entity manager; the web form
 * reaches it through the local interface.
 */
package eltenix.business.controller;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.apache.log4j.Logger;

import eltenix.business.entities.Question;

@Stateless(name="QuestionBCBean")
public class QuestionBCBean implements QuestionBCLocal {

	@PersistenceContext(unitName="WebLearingPlatformEAR-ejbPU")
	protected EntityManager em;
	
	private static Logger log = Logger
			.getLogger(QuestionBCBean.class);
	
    public QuestionBCBean() {
    }

	public void createQuestion(Question question) {
		log.debug("creating a question");
		// Clears any caller-set id so persist treats the question as a new entity.
		question.setId(null);
		em.persist(question);
		log.debug("Question persisted.");
    }


}
