package viewmodel

/** Model of WalletHeaderView.setViewModel, which the app never calls. */
class WalletHeaderViewModel
