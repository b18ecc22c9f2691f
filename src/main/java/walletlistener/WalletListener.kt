package walletlistener

/** Listener of a portfolio card; WalletItemView.setListener ignores it. */
interface WalletListener
