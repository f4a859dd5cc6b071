package app.json;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;

import org.junit.Test;

public class JsonTypeReferenceTest {

    @Test
    public void readsAJsonObjectAsAMap() throws Exception {
        assertEquals(Collections.singletonMap("a", 1), new ObjectMapper().readValue("{\"a\":1}", new JsonTypeReference()));
    }
}
