package parsing;

import dash.IsoDateParser;

/** Reads a server time given as an xs:dateTime (the zone may be left out, meaning UTC). */
public class XsDateParser extends IsoDateParser {
}
