/*
 * Holds one listed item's key, name, date, last amount, variation and type.
 */
package app.rawmaterials2

data class RawMaterialsModel (val listingKey:String, val name:String,
  val date:String,val lastAmount:Double, val variation:Double,val type:String)
