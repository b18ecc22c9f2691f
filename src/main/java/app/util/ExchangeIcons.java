/*
 * Maps a market code such as XPAR to its country flag drawable. It scans the Exchange constants in
 * listAll order and returns the icon of the first one whose code list contains the code. An
 * unknown or null code gives 0.
 */
package app.util;

import com.welrenia.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExchangeIcons {


    public enum Exchange {
        FR(R.drawable.ic_market_fr, "XPAR", "XMLI", "ALXP"),
        IT(R.drawable.ic_market_it, "XMIL", "MTAA"),
        PT(R.drawable.ic_market_pt, "XLIS"),
        UK(R.drawable.ic_market_gb, "XLON"),
        SP(R.drawable.ic_market_es, "XMCE"),
        US(R.drawable.ic_market_us, "XNAS", "XNYS"),
        CH(R.drawable.ic_market_ch, "XSWX"),
        NL(R.drawable.ic_market_nl, "XAMS"),
        BE(R.drawable.ic_market_be, "XBRU"),
        DE(R.drawable.ic_market_de, "XETR", "XFRA"),
        JP(R.drawable.ic_market_jp, "XMAD");
        /**
         * Filled once by the constructor from the varargs codes; the list is public and mutable.
         */
        public List<String> codes = new ArrayList<String>();
        public int iconRes;

        Exchange(int icon, String... codes) {
            this.codes.addAll(Arrays.asList(codes));
            this.iconRes = icon;
        }

        /**
         * Returns a new array on each call, in declaration order, which sets the match order in
         * getExchangeIcon.
         */
        public static Exchange[] listAll() {
            return new Exchange[]{
                    FR, IT, PT, UK, SP, US, CH, NL, BE, DE, JP
            };
        }
    }

    public static int getExchangeIcon(String code) {
        for (Exchange exchange : Exchange.listAll()) {

            if (exchange.codes.contains(code)) {
                return exchange.iconRes;
            }
        }
        return 0;

    }

}
