package company

/**
 * One company contact as shown in the company sheet: the job, then the person's name.
 */
data class DialogOwner(val job: String?, val name: String?)
