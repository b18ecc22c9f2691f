package app.mapper

import app.newsletter.NewsLetterEntity
import app.newsletter3.NewsLetterModel
import consent2.BaseConverter

class RawMaterialsDtoMapper : BaseConverter<NewsLetterEntity, NewsLetterModel>()
{
  override fun convert(obj: NewsLetterEntity): NewsLetterModel
  {
    // Null entity fields become empty strings, so the model never holds nulls.
    return NewsLetterModel(obj.id?:"", obj.date?:"", obj.title?:"", obj.subtitle?:"", obj.description?:"",
      obj.content?:"")
  }

}
