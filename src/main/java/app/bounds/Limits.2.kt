package app.bounds

interface Limits {
  fun intersect(lhs: CRDTState, rhs: CRDTState): CRDTState

  fun widen(
    lhs: CRDTState,
    rhs: CRDTState,
  ): CRDTState

  fun narrow(
    lhs: CRDTState,
    rhs: CRDTState,
  ): CRDTState

  companion object {
    /**
     * A getter, so StateMerger is read on every access, not stored.
     */
    val default: Limits
      get() = StateMerger
  }
}
