/*
 * Company profile model holding contact details, listing and market data, and lists of board
 * members, shareholders, events and yearly employee counts.
 */
package quote

data class Cofisem(
    val logo: String,
    val description: String,
    val activity_type: String,
    val companyname: String,
    val address: String,
    val fax: String,
    val tel: String,
    val sector: String,
    val shareholdersmeeting: String,
    val website: String,
    val members: List<Member>,
    val srdeligible: String,
    val tradingMarket: String,
    val shareHolder: List<ShareHolder>,
    val eventItem: List<EventItem>,
    val employees: List<Employee>
) {
    /**
     * Prints every property by name, including each nested list through its own elements'
     * toString.
     */
    override fun toString(): String {
        return "Cofisem(logo=$logo, description=$description, activity_type=$activity_type, companyname=$companyname, address=$address, fax=$fax, tel=$tel, sector=$sector, shareholdersmeeting=$shareholdersmeeting, website=$website, members=$members, srdeligible=$srdeligible, tradingMarket=$tradingMarket, shareHolder=$shareHolder, eventItem=$eventItem, employees=$employees)"
    }
}
