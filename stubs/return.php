<?php
// Stand-in for the app's API server: POST {id} registers the return of a loan; its book is
// available again.
require __DIR__ . '/lib.php';

$store = load_store();
require_session($store);
if ($_SERVER['REQUEST_METHOD'] !== 'POST') fail(405, 'Método não permitido.');

$id = (string) (request_body()['id'] ?? '');
$i = find_index($store['loans'], $id);
if ($i < 0) fail(404, 'Empréstimo não encontrado.');
if ($store['loans'][$i]['returnDate'] !== null) fail(409, 'Devolução já registrada.');
$store['loans'][$i]['returnDate'] = now_millis();
$store['loans'][$i]['status'] = 'DEVOLVIDO';
set_book_status($store, $store['loans'][$i]['bookId'], 'DISPONIVEL');
save_store($store);
respond(200, ['returned' => true, 'id' => $id, 'returnDate' => $store['loans'][$i]['returnDate'], 'status' => 'DEVOLVIDO']);
