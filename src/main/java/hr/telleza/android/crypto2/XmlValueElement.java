package hr.telleza.android.crypto2;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * Contains text data or another element
 */
public final class XmlValueElement<T> implements XmlElement
{
   /**
    * Element value - can be either a text property or another element
    */
   private T value;

   /**
    * Class representing type '<p>T</p>'
    */
   private Class<T> valueClass;

   /**
    * Initializes a new instance of the <p>XmlValueElement</p> class
    * @param name Name of the inner element
    * @param valueClass Class of the encapsulated value
    * @param value Fixed value to be associated with this element. If successfully parsed,
    * this reference will be replaced with the parsed element instance
    */
   public XmlValueElement(QName name, Class<T> valueClass, T value)
   {
      // NoValueMarker only selects the private overload; the marker itself is never read.
      this(name, valueClass, NoValueMarker.class, value);
   }

   /**
    * Initializes a new instance of the <p>XmlValueElement</p> class
    * @param name Name of the inner element
    * @param valueClass Class of the encapsulated value
    * @param marker Marker class used to differentiate the constructors
    */
   private XmlValueElement(QName name, Class<T> valueClass, Class<?> marker, T value)
   {
      // The name must be non-null but is only checked, never stored or written.
      if ((valueClass == null) || (name == null))
      {
         throw new IllegalArgumentException();
      }

      this.valueClass = valueClass;
      this.value = value;
   }

   /**
    * @return Encapsulated value
    */
   public T getValue()
   {
      return this.value;
   }

   @Override
   public XmlSerializer serialize(XmlSerializer xmlSerializer) throws IOException
   {
      // An XmlElement value writes itself; any other value is written as text through toString, so
      // a null value throws NullPointerException.
      Object realValue = (Object)this.value;

      if (realValue instanceof XmlElement)
      {
         XmlElement element = (XmlElement)realValue;
         element.serialize(xmlSerializer);
      }
      else
      {
         xmlSerializer.text(this.value.toString());
      }

      return xmlSerializer;
   }

   /**
    * Parses the XML contents
    */
   @Override
   public XmlElement parseElement(XmlPullParser pullParser) throws TokenException
   {
      try
      {
         int eventType = pullParser.getEventType();

         // The value given to the constructor is replaced by a fresh instance from the no-argument
         // constructor. If that instantiation throws, the previous value stays and the failure is
         // passed on to the caller.
         Object realValue = (Object)(this.value = this.valueClass.newInstance());

         if (realValue instanceof XmlElement)
         {
            XmlElement element = (XmlElement)this.value;
            element.parseElement(pullParser);
         }
         else if (realValue instanceof String)
         {
            // There are two ways new strings can report their values
            if ((eventType == XmlPullParser.TEXT))
            {
            }
            else
            {
               eventType = pullParser.next();
            }

            if (eventType == XmlPullParser.TEXT)
            {
               // The cast holds only because this branch runs when T is String.
               this.value = (T)pullParser.getText();
            }
         }
      }
      catch (TokenException ex)
      {
         throw ex;
      }
      catch (Throwable ex)
      {
         throw new RuntimeException(ex);
      }

      return this;
   }

   public static final class NoValueMarker
   {
   }
}
