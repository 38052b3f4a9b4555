/*
 * online post score thread
 */

class QThreadPostScore extends Thread {

	private String mgameurl;
	private String mgameid;
	private String muserid;

	public QThreadPostScore(String strGameURL, String strGameId, String strUserId) {

		this.mgameurl = strGameURL;
		this.mgameid = strGameId;
		this.muserid = strUserId;

	}

	/**
	 * Runs on its own thread because the HTTP post blocks. NEXT_ACTION_POST_SCORE_FAILED is set
	 * only when a post was attempted and failed.
	 */
	public void run() {

		if (!QScore.postScore(mgameurl, mgameid, muserid)) {
			QMain.setNextAction(QMain.NEXT_ACTION_POST_SCORE_FAILED);
		}

	}

}
