// Stand-in for org.ocpsoft.prettytime.PrettyTime (the renamed c_2 holds b(Date) = format).
package org.ocpsoft.prettytime;

public class PrettyTime extends c_2 {
}
