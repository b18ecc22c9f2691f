package alert

/** Provider of the news alert service. */
interface AlertNewsProvider
