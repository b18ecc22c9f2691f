/*
 * Converts a NewsLettersEntity into a NewsLettersModel, passing its six text fields in order and
 * turning each null into an empty string.
 */
package app.mapper

import app.newsletter.NewsLettersEntity
import app.newsletter3.NewsLettersModel
import consent2.BaseConverter

class RawMaterialsDtoMapper : BaseConverter<NewsLettersEntity, NewsLettersModel>()
{
  override fun convert(obj: NewsLettersEntity): NewsLettersModel
  {
    return NewsLettersModel(obj.id?:"", obj.date?:"", obj.title?:"", obj.subtitle?:"", obj.description?:"",
      obj.content?:"")
  }

}
