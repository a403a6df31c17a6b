package consent;

/** Callback for consent form load failures. */
public interface ConsentFormLoadFailureListener {
  /**
   * Receives the ConsentError explaining why the consent form failed to load.
   */
  void onConsentFormLoadFailure(ConsentError error);
}
