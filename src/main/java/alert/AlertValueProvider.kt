package alert

/** Provider of the value alert service. */
interface AlertValueProvider
