/*
 * Parses a server-finished message from a pull parser. It walks parser events until the matching
 * KeyProvServerFinished end tag. The root start tag goes to StatusResponse.parse, and KeyPackage
 * and Mac go to their own parsers. AuthenticationData and Extensions are only logged. Each parse
 * entry point returns this same instance.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;
import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import org.xmlpull.v1.XmlPullParser;

public final class KeyProvServerFinished extends StatusResponse
{
   private ServerInfo keyPackage;

   private MacKeyElement mac;

   @Override
   public StatusResponse parse(XmlPullParser pullParser) throws TokenException
   {
      // Both overrides delegate, so any entry point fills the same fields.
      return this.parseFinished(pullParser);
   }

   @Override
   public XmlElement parseElement(XmlPullParser pullParser) throws TokenException
   {
      return this.parseFinished(pullParser);
   }

   public ServerInfo getKeyPackage()
   {
      return keyPackage;
   }

   public MacKeyElement getMac()
   {
      return this.mac;
   }

   /**
    * Initializes an instance of the KeyProvServerFinished class from the xml document using XmlReader as the stream source
    */
   public KeyProvServerFinished parseFinished(XmlPullParser pullParser) throws TokenException
   {      
      try
      {
         // The loop stops on the matching end tag and leaves the parser positioned there.
         while ((pullParser.getEventType() != XmlPullParser.END_TAG) ||
               !("KeyProvServerFinished".equals(pullParser.getName())))
         {
            if (pullParser.getEventType() == XmlPullParser.START_TAG)
            {
               if ("KeyProvServerFinished".equals(pullParser.getName()))
               {
                  super.parse(pullParser);
               }
               else if ("KeyPackage".equals(pullParser.getName()))
               {
                  // If there is no KeyPackage element, this stays null.
                  this.keyPackage = new ServerInfo().parse(pullParser);
               }
               else if ("Mac".equals(pullParser.getName()))
               {
                  this.mac = new MacKeyElement().parseFrom(pullParser);
               }
               else if ("AuthenticationData".equals(pullParser.getName()))
               {
                  // Authentication data is not parsed
                  new MacAuthentication();
                  // Only the log call runs; the element's content is not read.
                  ActionLogger.log();
               }
               else if ("Extensions".equals(pullParser.getName()))
               {
                  // Extensions are not parsed
                  new ExtensionList();
                  ActionLogger.log();
               }

            }

            // After a child parser returns, scanning resumes from that child's current position.
            pullParser.next();
         }

         return this;
      }
      catch (TokenException ex)
      {
         // A refused status (code 28) or a child's parse failure is thrown, not returned as a
         // partly filled instance.
         throw ex;
      }
      catch (Exception ex)
      {
         // Any other failure is wrapped as TokenException code -1.
         throw new TokenException(-1, ex);
      }
   }
}
