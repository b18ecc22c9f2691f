package viewmodel

/** Model of MainInfoWalletView.setViewModel, which the app never calls. */
class MainInfoViewModel
