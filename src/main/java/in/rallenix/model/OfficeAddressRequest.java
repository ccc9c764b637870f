/*
 * Request body for an office address: a Source value as the city plus two free-text address lines.
 */
package in.rallenix.model;

public class OfficeAddressRequest{
    /**
     * All three fields start null and are only filled through the setters.
     */
    private Source city;
    private String addr_line_2;
    private String addr_line_1;

    public Source getCity() {
        return city;
    }

    public void setCity(Source city) {
        this.city = city;
    }

    public String getAddr_line_2() {
        return addr_line_2;
    }

    public void setAddr_line_2(String addr_line_2) {
        this.addr_line_2 = addr_line_2;
    }

    public String getAddr_line_1() {
        return addr_line_1;
    }

    public void setAddr_line_1(String addr_line_1) {
        this.addr_line_1 = addr_line_1;
    }
}
