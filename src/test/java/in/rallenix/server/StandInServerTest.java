package in.rallenix.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import in.rallenix.ServiceGenerator;
import in.rallenix.TestSupport;
import in.rallenix.model.AdvertiseLoad;
import in.rallenix.model.Destination;
import in.rallenix.model.LoadBoard;
import in.rallenix.model.LoadBoardApiResponse;
import in.rallenix.model.OfferLoadVO;
import in.rallenix.model.Source;
import in.rallenix.model.booking.BookingData;
import in.rallenix.model.booking.BookingResponse;
import in.rallenix.model.myposting.PostingRequest;
import in.rallenix.services.AdvertiseLoadService;
import in.rallenix.services.CommonNetworkService;
import in.rallenix.services.LoadBoardDestinationSearchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.Response;

/** The stand-in server, driven through the app's own Retrofit interfaces. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
    private final CommonNetworkService network = ServiceGenerator.createService(CommonNetworkService.class);

    private static String token(JsonObject session) {
        return session.get("token").getAsString();
    }

    private static void post(String token, String destination) throws Exception {
        AdvertiseLoad load = new AdvertiseLoad();
        load.setType("load");
        Source source = new Source();
        source.setC("Nagpur");
        load.setSource(source);
        Destination to = new Destination();
        to.setC(destination);
        load.setDestination(Arrays.asList(to));
        load.setWeight(12.0);
        load.setExpectedPrice(1500.0);
        load.setIsPricePerTruck(false);
        assertEquals("OK", ServiceGenerator.createService(AdvertiseLoadService.class)
                .advertiseLoad(load, token).execute().body().getStatus());
    }

    private static List<LoadBoard> board(String token, String destination, int page, int size) throws Exception {
        return ServiceGenerator.createService(LoadBoardDestinationSearchService.class).destinationSearchLoadBoardListWithOffer(
                "created_at:-1", String.valueOf(size), "load", "android", "true", destination, String.valueOf(page), token)
                .execute().body().getData();
    }

    @Test
    public void aPostingBecomesAnotherUsersConfirmedBooking() throws Exception {
        String owner = token(TestSupport.newUser("customer", "Asha Rao"));
        String trucker = token(TestSupport.newUser("truck_owner", "Vikram Singh"));
        post(owner, "Surat");

        LoadBoard posting = board(trucker, "Surat", 1, 5).get(0);
        OfferLoadVO offer = new OfferLoadVO();
        offer.setPostingId(posting.getPostingId());
        offer.setType("load");
        offer.setAcceptedBy_interest(true);
        offer.setExpected_price("1400");
        assertTrue(network.callLoadBookings(trucker, offer).execute().isSuccess());

        LoadBoardApiResponse mine = network.getLoadBoardDataWithOfferByIdForSelf(
                owner, "created_at:-1", "load", "android", posting.getPostingId()).execute().body();
        PostingRequest accept = new PostingRequest();
        accept.setPostingId(posting.getPostingId());
        accept.setInterest_id(mine.getData().get(0).getInterested_to().get(0).get_id());
        accept.setPayment_code("");
        accept.setPayment_mode("");
        assertEquals("ok", network.acceptPost(owner, accept).execute().body().getStatus());

        List<BookingData> bookings = network.getConfirmedBookings(trucker, "confirmed", "android", "created_at:-1", 1, 5)
                .execute().body().getData();
        assertEquals(1, bookings.size());
        assertEquals(posting.getPostingId(), bookings.get(0).getPosting_id());
        assertEquals("confirmed", bookings.get(0).getStatus());
    }

    @Test
    public void skipIsAPageNumberAndNoOfDocsThePageSize() throws Exception {
        String owner = token(TestSupport.newUser("customer", "Kiran Das"));
        String other = token(TestSupport.newUser("transporter", "Ravi Nair"));
        for (int i = 0; i < 5; i++) {
            post(owner, "Bhuj");
        }
        Set<String> ids = new HashSet<String>();
        for (int page = 1; page <= 3; page++) {
            LoadBoardApiResponse answer = ServiceGenerator.createService(LoadBoardDestinationSearchService.class)
                    .destinationSearchLoadBoardListWithOffer("created_at:-1", "2", "load", "android", "true", "Bhuj",
                            String.valueOf(page), other).execute().body();
            assertEquals(page < 3 ? 2 : 1, answer.getData().size());
            assertEquals(Integer.valueOf(3), answer.getNoOfPages());
            for (LoadBoard posting : answer.getData()) {
                ids.add(posting.getPostingId());
            }
        }
        assertEquals(5, ids.size());
    }

    @Test
    public void aMissingOrUnknownTokenIsRefused() throws Exception {
        for (String token : new String[] {null, "not-a-token"}) {
            Response<BookingResponse> answer = network.getPendingBookings(token, "pending", "android", "created_at:-1", 1, 5).execute();
            assertEquals(401, answer.code());
            assertTrue(answer.errorBody().string().contains("error_message"));
        }
    }
}
