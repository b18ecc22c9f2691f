/*
 * Parses "manifest.xml" under the base URI's path with a namespace-aware SAX parser as soon as the
 * object is constructed. Each "product" element becomes a Product, which is added both to the
 * ordered list and to the index keyed by href. A parse or I/O failure is logged with its stack
 * trace and not rethrown. The manifest then keeps whatever products were read before the failure,
 * possibly none.
 */
package content;

import android.net.Uri;
import android.util.Log;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class ContentManifest {
    public final Uri baseUri;
    /**
     * Products are kept in document order, including duplicates of the same href.
     */
    public List<Product> products = new ArrayList();
    public ContentManifest owner;
    /**
     * A later product with the same href replaces the earlier one here but stays in the list. A
     * null href makes Hashtable.put throw, which ends the parse through the constructor's catch.
     */
    public Hashtable<String, Product> productIndex;
    public DriverKeys keys;

    public class ManifestHandler extends DefaultHandler {
        /**
         * Counts the currently open elements for each local name. Start tags increment the count,
         * and end tags decrement it, removing the entry once it reaches zero.
         */
        public final Hashtable<String, Integer> tagCounts = new Hashtable();

        public ManifestHandler() {
        }

        @Override
        public void startElement(String uri, String localName, String name, Attributes attributes) {
            boolean encrypted = false;
            if (this.tagCounts.containsKey(localName)) {
                this.tagCounts.put(localName, Integer.valueOf(((Integer) this.tagCounts.get(localName)).intValue() + 1));
            } else {
                this.tagCounts.put(localName, Integer.valueOf(1));
            }
            if (localName.equals("product")) {
                Log.d("MLFoundation", "ContentManifest() -> product " + attributes.getValue("", "href"));
                String ns = "";
                String readerNameAttr = "readername";
                String readerName = attributes.getValue(ns, readerNameAttr);
                String readerVersion = attributes.getValue(ns, "readerversion");
                String typeAttr = "type";
                String type = attributes.getValue(ns, typeAttr);
                String encryptedAttr = "encrypted";
                // Missing, empty, "0" and "false" all mean not encrypted.
                if (!(attributes.getValue(ns, encryptedAttr) == null || attributes.getValue(ns, encryptedAttr).equals("0") || attributes.getValue(ns, encryptedAttr).isEmpty())) {
                    String encryptedValue = attributes.getValue(ns, encryptedAttr);
                    String falseValue = "false";
                    // Any other non-empty value, such as "1" or "true", marks the product
                    // encrypted.
                    if (!encryptedValue.equals(falseValue)) {
                        encrypted = true;
                    }
                }
                // owner is this manifest, so each product resolves its URI and key file against
                // this manifest's base.
                Product product = new Product(ContentManifest.this.owner, attributes.getValue(ns, "href"), readerName, readerVersion, type, Boolean.valueOf(encrypted), attributes.getValue(ns, "key"), ContentManifest.this.keys, attributes.getValue(ns, "title"), attributes.getValue(ns, "subtitle"));
                ContentManifest.this.products.add(product);
                ContentManifest.this.productIndex.put(product.getHref(), product);
            }
        }

        @Override
        public void endElement(String uri, String localName, String name) {
            if (this.tagCounts.containsKey(localName)) {
                int newVal = ((Integer) this.tagCounts.get(localName)).intValue() - 1;
                // A count that reaches zero is removed rather than stored, so only names with open
                // elements remain.
                if (newVal <= 0) {
                    this.tagCounts.remove(localName);
                } else {
                    this.tagCounts.put(localName, Integer.valueOf(newVal));
                }
            }
        }
    }

    public ContentManifest(DriverKeys keys, Uri baseUri) {
        this.baseUri = baseUri;
        this.productIndex = new Hashtable();
        // owner must be set before parsing, because the handler passes it to each Product.
        this.owner = this;
        this.keys = keys;
        Log.i("MLFoundation", "new ContentManifest() from " + baseUri.getPath() + "/manifest.xml");
        try {
            // localName is reported only by a namespace-aware parser.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            // Keep external entities from being resolved.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setContentHandler(new ManifestHandler());
            reader.parse(new InputSource(new FileInputStream(baseUri.getPath() + "/manifest.xml")));
        } catch (Exception e) {
            Log.e("MLFoundation", "ContentManifest() -> " + e.toString());
            for (StackTraceElement element : e.getStackTrace()) {
                Log.e("MLFoundation", "    " + element.toString());
            }
        }
    }

    public Uri getBaseUri() {
        return this.baseUri;
    }

    /**
     * The products of type "material", i.e. readable issues, in document order.
     */
    public Product[] getMaterials() {
        List<Product> materials = new ArrayList();
        for (Product product : this.products) {
            if ("material".equals(product.type)) {
                materials.add(product);
            }
        }
        // Returns a new array on each call, so changes to it do not touch the manifest's list.
        return (Product[]) materials.toArray(new Product[materials.size()]);
    }

    public Product[] getProducts() {
        // A fresh array copy of every product, in document order.
        return (Product[]) this.products.toArray(new Product[this.products.size()]);
    }
}
