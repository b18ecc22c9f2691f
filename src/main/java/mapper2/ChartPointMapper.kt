/*
 * Builds an InstrumentItemModel from an Instrument, copying id, instrumentType, isin, mic, name
 * and symbol unchanged.
 */
package mapper2

import app.advice.InstrumentItemModel
import app.story.Instrument
import consent2.BaseConverter

class ChartPointMapper : BaseConverter<Instrument, InstrumentItemModel>() {
  override fun convert(obj: Instrument) = InstrumentItemModel(
    id = obj.id,
    instrumentType = obj.instrumentType,
    isin = obj.isin,
    mic = obj.mic,
    name = obj.name,
    symbol = obj.symbol
  )
}
