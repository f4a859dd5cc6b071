/*
 * Reads a key's Policy element. KeyUsage entries become KeyUsage2 values, the PINPolicy becomes a
 * PinPolicy2, and any unrecognised child goes into otherData through readElement. StartDate,
 * ExpiryDate and NumberOfTransactions are read and parsed but not stored. Any error, including a
 * TokenException thrown by PinPolicy2.parse, ends the loop and returns what was read so far.
 */
package hr.telleza.android.crypto2;

import parceling.ActionLogger;

import hr.telleza.android.tokenbasesdk.exceptions.TokenException;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class KeyPolicy implements XmlElement {
    private List<KeyUsage2> keyUsages;
    private PinPolicy2 pinPolicy;
    /**
     * Receives every child start tag not named in the chain below, in document order.
     */
    private List<Object> otherData;

    @Override
    public XmlElement readFrom(XmlPullParser parser) throws TokenException {
        return parse(parser);
    }

    @Override
    public XmlSerializer writeTo(final XmlSerializer xml) throws IOException {
        SharedInstance.getInstance();
        return null;
    }

    public KeyPolicy parse(XmlPullParser xpp) throws TokenException {
        try
        {
            int eventType = xpp.getEventType();
            this.keyUsages = new ArrayList<KeyUsage2>();
            this.otherData = new ArrayList<Object>();
            String tagName = xpp.getName();
            while (true)
            {
                if (eventType == XmlPullParser.END_TAG)
                {
                    if (tagName.equals(xpp.getName()))
                    {
                        return this;
                    }
                }
                // The Policy start tag itself is excluded here, so it never lands in otherData.
                if (eventType == XmlPullParser.START_TAG && !tagName.equals(xpp.getName())) {
                    if ("StartDate".equals(xpp.getName())) {
                        ActionLogger.XmlReader.readDate("StartDate", xpp);
                    } else if ("ExpiryDate".equals(xpp.getName())) {
                        ActionLogger.XmlReader.readDate("ExpiryDate", xpp);
                    } else if ("PINPolicy".equals(xpp.getName())) {
                        // PinPolicy2.parse throws TokenException on a bad attribute; the catch
                        // below swallows it, leaving pinPolicy null and skipping any later
                        // children.
                        pinPolicy = (new PinPolicy2()).parse(xpp);
                    } else if ("KeyUsage".equals(xpp.getName())) {
                        String str1 = ActionLogger.XmlReader.readText("KeyUsage", xpp);
                        // fromValue matches exact case, so "OTP" adds OTP, while "otp" or an
                        // unknown usage throws and ends parsing with only the usages found before
                        // it.
                        this.keyUsages.add(KeyUsage2.fromValue(str1));
                    } else if ("NumberOfTransactions".equals(xpp.getName())) {
                        String numberOfTransactions = ActionLogger.XmlReader.readText("NumberOfTransactions", xpp);
                        // Non-numeric text throws NumberFormatException here, which also ends
                        // parsing.
                        BigInteger.valueOf(Long.valueOf(numberOfTransactions));
                    } else {
                        otherData.add(ActionLogger.XmlReader.readElement(xpp));
                    }
                }
                eventType = xpp.next();
            }
        } catch (final Throwable ignored) {
            return this;
        }
    }

    public List<KeyUsage2> getKeyUsages() {
        // Created on demand so callers get an empty list, not null, when parse never ran.
        if (keyUsages == null) {
            keyUsages = new ArrayList<KeyUsage2>();
        }
        return keyUsages;
    }

    public PinPolicy2 getPinPolicy() {
        return pinPolicy;
    }
}
